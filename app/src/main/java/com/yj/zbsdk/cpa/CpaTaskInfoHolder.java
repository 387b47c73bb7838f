/*
 * Wraps the task list handed to the callback; a null list becomes an empty one, so getTasks never
 * returns null.
 */
package com.yj.zbsdk.cpa;

import java.util.ArrayList;

/**
 * The CPA tasks handed to SDKManager.AdTasksCallback.
 */
public class CpaTaskInfoHolder {
    private final ArrayList<CpaTaskInfo> tasks;

    public CpaTaskInfoHolder(ArrayList<CpaTaskInfo> tasks) {
        this.tasks = tasks == null ? new ArrayList<CpaTaskInfo>() : tasks;
    }

    public ArrayList<CpaTaskInfo> getTasks() {
        return tasks;
    }
}
