package com.yj.zbsdk.steps;

import com.yj.zbsdk.ApiUrls;
import com.yj.zbsdk.sync.SyncUtils;
import com.yj.zbsdk.task.StepReporter;
import com.yj.zbsdk.task.TaskAction;
import com.yj.zbsdk.task.TaskContext;
import com.yj.zbsdk.util.ToastManager;

import org.json.JSONObject;

/**
 * Releases the task whose id is the input on the server, so the user can take another one.
 * Passes the id on when the server agreed, else null.
 */
public class TaskReleaseTask extends TaskAction<String, String> {
    @Override
    protected String execute(String taskId, String state, TaskContext context, StepReporter<String, String> reporter) throws Exception {
        if (!SyncUtils.post(ApiUrls.getReleaseSignInTaskUrl(), new JSONObject().put("TaskId", Integer.parseInt(taskId)))) {
            ToastManager.getInstance().showError("释放任务失败:" + ApiUrls.getReleaseSignInTaskUrl());
            return null;
        }
        return taskId;
    }
}
