package com.yj.zbsdk.task;

import android.content.Context;

import com.yj.zbsdk.manager.AppContextHolder;

/**
 * What a chain's steps share: the task id and the chain's input.
 */
public class TaskContext {
    private final String taskId;
    private final Object input;

    TaskContext(String taskId, Object input) {
        this.taskId = taskId;
        this.input = input;
    }

    public String getTaskId() {
        return taskId;
    }

    public Object getInput() {
        return input;
    }

    public Context getContext() {
        return AppContextHolder.getContext();
    }
}
