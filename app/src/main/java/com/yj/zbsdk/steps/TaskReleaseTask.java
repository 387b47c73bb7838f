package com.yj.zbsdk.steps;

import com.yj.zbsdk.ApiUrls;
import com.yj.zbsdk.TaskApi;
import com.yj.zbsdk.data.TaskResponseResult;
import com.yj.zbsdk.manager.AccountManager;
import com.yj.zbsdk.net.Logger;
import com.yj.zbsdk.net.StringRequestBody;
import com.yj.zbsdk.net.http.Response;
import com.yj.zbsdk.task.StepReporter;
import com.yj.zbsdk.task.TaskAction;
import com.yj.zbsdk.task.TaskContext;
import com.yj.zbsdk.util.JsonUtils;
import com.yj.zbsdk.util.ToastManager;

import org.json.JSONObject;

/**
 * Releases the task whose id is the input on the server, so the user can take another one.
 * Passes the id on when the server agreed, else null.
 */
public class TaskReleaseTask extends TaskAction<String, String> {
    @Override
    protected String execute(String taskId, String state, TaskContext context, StepReporter<String, String> reporter) throws Exception {
        JSONObject json = TaskApi.getInstance().buildBaseParams();
        JSONObject busParam = new JSONObject();
        busParam.put("TaskId", Integer.parseInt(taskId));
        json.put("BusParam", busParam);
        String sign = TaskApi.getInstance().signBody(json.toString());
        Response<String, String> response = Logger.post(ApiUrls.getReleaseSignInTaskUrl())
                .a(new StringRequestBody(sign))
                .d("appKey", AccountManager.getInstance().getAppKey())
                .perform();
        TaskResponseResult result = response.isSuccess() ? JsonUtils.fromJson(response.getBody(), TaskResponseResult.class) : null;
        if (result == null || !result.isSuccess()) {
            ToastManager.getInstance().showError("释放任务失败:" + ApiUrls.getReleaseSignInTaskUrl());
            return null;
        }
        return taskId;
    }
}
