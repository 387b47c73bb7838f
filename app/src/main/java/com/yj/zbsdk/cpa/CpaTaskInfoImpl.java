/*
 * Builds one task from a JSON entry. The constructor reads every field once into final fields, and
 * the getters return them. A null entry is read as an empty object, so the numbers read as 0, the
 * strings as "" and the flag as false.
 */
package com.yj.zbsdk.cpa;

import org.json.JSONObject;

/**
 * Reads one entry of /api/cpa/task/getlist's "BusParam":
 * {"Id","LockedTaskId","TaskName","PackageName","IsUnderway"}.
 */
public class CpaTaskInfoImpl implements CpaTaskInfo {
    private static final long serialVersionUID = 1L;
    private final int id;
    private final int lockedTaskId;
    private final String taskName;
    private final String packageName;
    private final boolean underway;

    public CpaTaskInfoImpl(JSONObject json) {
        JSONObject entry = json == null ? new JSONObject() : json;
        id = entry.optInt("Id");
        // Reads as 0 when "LockedTaskId" is absent, which the interface treats as no locked task.
        lockedTaskId = entry.optInt("LockedTaskId");
        taskName = entry.optString("TaskName");
        packageName = entry.optString("PackageName");
        underway = entry.optBoolean("IsUnderway");
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getLockedTaskId() {
        return lockedTaskId;
    }

    @Override
    public String getTaskName() {
        return taskName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean isUnderway() {
        return underway;
    }
}
