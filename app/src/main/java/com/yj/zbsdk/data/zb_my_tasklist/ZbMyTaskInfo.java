/*
 * Describes the user's task list: a success flag, the server message and MyTask entries. Each
 * entry has a nested Task holding the task's id and title.
 */
package com.yj.zbsdk.data.zb_my_tasklist;

import java.io.Serializable;
import java.util.List;

/**
 * The user's ZB tasks; status 0 under review, 1 passed, 2 rejected.
 */
public interface ZbMyTaskInfo {
    boolean isSuccess();

    String getMsg();

    List<MyTask> getZbMyTaskData();

    class MyTask implements Serializable {
        public String id;
        public String head_img;
        public Task task;
        public String task_type_name;
        public String user_amount;
        public int status;
    }

    class Task implements Serializable {
        public String id;
        public String title;
    }
}
