/*
 * Keeps one process-wide instance whose fields are set and read through plain getters and setters.
 * Each field is volatile, so a value set on one thread is seen by others. The user id and the
 * secret are not stored here: each call reads them from UserIdManager and from the HTTP client's
 * configuration.
 */
package com.yj.zbsdk.manager;

import com.yj.zbsdk.net.HttpClient;

/**
 * Holds the developer's app key and the logged-in user's account fields.
 */
public class AccountManager {

    /**
     * Created eagerly with the class, so getInstance needs no locking and always returns the same
     * object.
     */
    private static final AccountManager INSTANCE = new AccountManager();

    /**
     * Every field starts null and stays null until its setter is called; nothing here checks or
     * clears the values.
     */
    private volatile String appKey;
    private volatile String channel;
    private volatile String name;
    private volatile String headImg;
    private volatile String androidId;
    private volatile String oaId;
    private volatile String utdId;
    private volatile String zqlSaleId;
    private volatile String zqlKey;
    private volatile String openId;
    private volatile String authorization;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * Delegates on each call, so a user id later posted to UserIdManager is seen at once.
     */
    public String getUserId() {
        return UserIdManager.INSTANCE.getAppUserId();
    }

    /**
     * The secret the HTTP client was set up with (initSdk gives it ServerConfig's).
     */
    public String getSecret() {
        return HttpClient.getConfig().getSecret();
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getOaId() {
        return oaId;
    }

    public void setOaId(String oaId) {
        this.oaId = oaId;
    }

    public String getUtdId() {
        return utdId;
    }

    public void setUtdId(String utdId) {
        this.utdId = utdId;
    }

    public String getZqlSaleId() {
        return zqlSaleId;
    }

    public void setZqlSaleId(String zqlSaleId) {
        this.zqlSaleId = zqlSaleId;
    }

    public String getZqlKey() {
        return zqlKey;
    }

    public void setZqlKey(String zqlKey) {
        this.zqlKey = zqlKey;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Returned exactly as set; the base screens send it as the "authorization" header.
     */
    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }
}
