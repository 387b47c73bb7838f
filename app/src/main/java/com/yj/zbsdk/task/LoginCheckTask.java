/*
 * A chain step that logs the user in by form POST and stores the returned authorization in
 * AccountManager. A step with no FinishListener skips the request when an authorization is held
 * for the same user as the last login here. A step with a listener always logs in and passes the
 * reply text to the listener on the main thread. The step passes only when an authorization was
 * obtained.
 */
package com.yj.zbsdk.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yj.zbsdk.ApiUrls;
import com.yj.zbsdk.SDKManager;
import com.yj.zbsdk.TaskApi;
import com.yj.zbsdk.manager.AccountManager;
import com.yj.zbsdk.net.Logger;
import com.yj.zbsdk.net.http.Response;

import org.json.JSONObject;

/**
 * Logs the user posted by postUserInfo in, unless that user already holds an authorization, and
 * keeps the authorization in AccountManager for later calls. A FinishListener always logs in
 * again and is told the reply.
 */
public class LoginCheckTask extends TaskAction<Boolean, Boolean> {

    /** The user whose authorization AccountManager holds. */
    private static volatile String authorizedUser;

    private final SDKManager.FinishListener finishListener;

    public LoginCheckTask() {
        this(null);
    }

    public LoginCheckTask(SDKManager.FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    protected Boolean execute(Boolean input, Boolean state, TaskContext context, StepReporter<Boolean, Boolean> reporter) {
        // A failed or null result from the previous step stops here, and the listener is told why.
        if (!Boolean.TRUE.equals(input)) {
            finish("前置检查未通过");
            return false;
        }
        AccountManager account = AccountManager.getInstance();
        String user = account.getUserId();
        // TextUtils.equals counts two nulls as equal. The authorized user is kept in a static
        // field, so the skip holds across instances.
        if (finishListener == null && account.getAuthorization() != null && TextUtils.equals(user, authorizedUser)) {
            return true;
        }
        // Null account values are sent as empty fields, because RequestBuilder.param turns null
        // into "".
        Response<String, String> response = Logger.post(ApiUrls.getLoginUrl())
                .param("app_key", account.getAppKey())
                .param("channel", account.getChannel())
                .param("app_user_id", user)
                .param("name", account.getName())
                .param("head_img", account.getHeadImg())
                .param("android_id", account.getAndroidId())
                .param("oa_id", account.getOaId())
                .param("utd_id", account.getUtdId())
                .param("zql_saleId", account.getZqlSaleId())
                .param("zql_key", account.getZqlKey())
                .param("openid", account.getOpenId())
                .param("system_info", TaskApi.getInstance().buildDeviceInfoJson())
                .perform();
        String authorization = null;
        if (response.isSuccess()) {
            try {
                JSONObject json = new JSONObject(response.getBody());
                JSONObject data = json.optJSONObject("data");
                // The authorization is taken only when the JSON's own code is 200 and a data
                // object exists. Unparsable JSON leaves it null.
                if (json.optInt("code") == 200 && data != null) {
                    authorization = data.optString("authorization", null);
                }
            } catch (Exception e) {
                authorization = null;
            }
        }
        // A failed login stores null, which clears any earlier authorization, so the next run logs
        // in again.
        account.setAuthorization(authorization);
        authorizedUser = authorization == null ? null : user;
        // On HTTP success the listener gets the body even when the JSON code was not 200.
        // Otherwise it gets the failure text.
        finish(response.isSuccess() ? response.getBody() : response.getFailed());
        return authorization != null;
    }

    /**
     * Posts to the main looper so the listener can touch views. Without a listener it does
     * nothing.
     */
    private void finish(final String result) {
        if (finishListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    finishListener.onFinish(result);
                }
            });
        }
    }
}
