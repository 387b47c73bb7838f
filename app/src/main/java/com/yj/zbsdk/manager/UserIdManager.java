package com.yj.zbsdk.manager;

/**
 * Holds the host app's user id given in SDKManager.postUserInfo.
 */
public enum UserIdManager {
    INSTANCE;

    private volatile String appUserId;

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }
}
