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

    public CpaTaskInfoImpl(JSONObject o) {
        JSONObject d = o == null ? new JSONObject() : o;
        id = d.optInt("Id");
        lockedTaskId = d.optInt("LockedTaskId");
        taskName = d.optString("TaskName");
        packageName = d.optString("PackageName");
        underway = d.optBoolean("IsUnderway");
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
