/*
 * The constructor reads the whole reply. success is true only when the reply exists and its "code"
 * is 200. msg is "" for a null reply. The "data" array is parsed only on success, so a failed
 * reply hands JsonUtils null instead of its array.
 */
package com.yj.zbsdk.data.zb_my_tasklist;

import com.yj.zbsdk.util.JsonUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * Reads the whole reply of /task/task_list: {"code","msg","data":[MyTask]}.
 */
public class ZbMyTaskImpl implements ZbMyTaskInfo {
    private final List<MyTask> tasks;
    private final boolean success;
    private final String msg;

    public ZbMyTaskImpl(JSONObject reply) {
        success = reply != null && reply.optInt("code") == 200;
        msg = reply == null ? "" : reply.optString("msg");
        tasks = JsonUtils.fromJson(success ? reply.optJSONArray("data") : null, MyTask.class);
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public List<MyTask> getZbMyTaskData() {
        return tasks;
    }
}
