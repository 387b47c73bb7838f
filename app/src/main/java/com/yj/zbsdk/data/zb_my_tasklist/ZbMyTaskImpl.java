package com.yj.zbsdk.data.zb_my_tasklist;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the whole reply of /task/task_list: {"code","msg","data":[MyTask]}.
 */
public class ZbMyTaskImpl implements ZbMyTaskInfo {
    private final List<MyTask> tasks = new ArrayList<>();
    private final boolean success;
    private final String msg;

    public ZbMyTaskImpl(JSONObject reply) {
        success = reply != null && reply.optInt("code") == 200;
        msg = reply == null ? "" : reply.optString("msg");
        JSONArray list = success ? reply.optJSONArray("data") : null;
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            if (o == null) {
                continue;
            }
            MyTask t = new MyTask();
            t.id = o.optString("id");
            t.head_img = o.optString("head_img");
            t.task_type_name = o.optString("task_type_name");
            t.user_amount = o.optString("user_amount");
            t.status = o.optInt("status");
            JSONObject task = o.optJSONObject("task");
            if (task != null) {
                t.task = new Task();
                t.task.id = task.optString("id");
                t.task.title = task.optString("title");
            }
            tasks.add(t);
        }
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
