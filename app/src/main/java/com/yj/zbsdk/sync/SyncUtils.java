package com.yj.zbsdk.sync;

import com.yj.zbsdk.ApiUrls;
import com.yj.zbsdk.TaskApi;
import com.yj.zbsdk.data.TaskResponseResult;
import com.yj.zbsdk.manager.AccountManager;
import com.yj.zbsdk.net.Logger;
import com.yj.zbsdk.net.StringRequestBody;
import com.yj.zbsdk.net.http.Response;
import com.yj.zbsdk.util.JsonUtils;

import org.json.JSONObject;

/**
 * Tracks the running task and reports its boost steps to the server, one step per push.
 */
public class SyncUtils {
    private static String taskId;
    private static int boostStep;

    /**
     * Makes taskId the current task and starts its boost steps again from 0.
     */
    public static synchronized void sync(String taskId) {
        SyncUtils.taskId = taskId;
        boostStep = 0;
    }

    /**
     * Posts the current task's next boost step; blocks, so call it off the main thread.
     * The step advances only when the server accepts it. False without a current task.
     */
    public static synchronized boolean pushTaskState() {
        if (taskId == null) {
            return false;
        }
        try {
            JSONObject busParam = new JSONObject();
            busParam.put("TaskId", taskId);
            busParam.put("BoostStep", boostStep + 1);
            if (!post(ApiUrls.getAsoBoostUrl(), busParam)) {
                return false;
            }
            boostStep++;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Posts the signed BusParam and waits for the reply; true when the server accepted it.
     */
    public static boolean post(String url, JSONObject busParam) throws Exception {
        JSONObject json = TaskApi.getInstance().buildBaseParams();
        json.put("BusParam", busParam);
        String body = TaskApi.getInstance().signBody(json.toString());
        Response<String, String> response = Logger.post(url)
                .body(new StringRequestBody(body))
                .addHeader("appKey", AccountManager.getInstance().getAppKey())
                .perform();
        TaskResponseResult result = response.isSuccess() ? JsonUtils.fromJson(response.getBody(), TaskResponseResult.class) : null;
        return result != null && result.isSuccess();
    }
}
