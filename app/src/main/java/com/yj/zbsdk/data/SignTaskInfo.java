package com.yj.zbsdk.data;

/**
 * A sign-in task.
 */
public class SignTaskInfo {
    public int taskId;
    public String taskName;
}
