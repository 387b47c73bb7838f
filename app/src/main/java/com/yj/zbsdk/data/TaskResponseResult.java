package com.yj.zbsdk.data;

/**
 * The reply envelope {"code","msg"}, read by Gson; success iff code == 200.
 */
public class TaskResponseResult {
    private int code;
    private String msg;

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
