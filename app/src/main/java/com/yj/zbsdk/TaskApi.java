/*
 * Client for the task backend: lists and details of ordinary and ASO tasks, the user's own tasks,
 * CPA offers, and the start, complete, cancel, ad-report and screenshot actions. Read calls are
 * unsigned GET or form POST requests carrying an authorization header. Write calls build a JSON
 * body from buildBaseParams, add a BusParam object, encrypt it with signBody and send it with an
 * appKey header. Every request is asynchronous, and the caller hears back only through its
 * callback. Network errors, HTTP errors, parse errors and business failures all end in a null,
 * false or empty result, usually alongside an error toast.
 */
package com.yj.zbsdk;

import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import com.yj.zbsdk.annotation.Keep;
import com.yj.zbsdk.cpa.CpaTaskInfo;
import com.yj.zbsdk.cpa.CpaTaskInfoImpl;
import com.yj.zbsdk.data.TaskResponseResult;
import com.yj.zbsdk.data.ZbTaskInfoImpl;
import com.yj.zbsdk.data.aso_home.AsoTaskInfoImpl;
import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsImpl;
import com.yj.zbsdk.data.zb_my_tasklist.ZbMyTaskImpl;
import com.yj.zbsdk.data.zb_taskdetails.ZbTaskDetailsImpl;
import com.yj.zbsdk.device.BootInfo;
import com.yj.zbsdk.device.SystemInfo;
import com.yj.zbsdk.manager.AccountManager;
import com.yj.zbsdk.manager.AppContextHolder;
import com.yj.zbsdk.net.Logger;
import com.yj.zbsdk.net.StringRequestBody;
import com.yj.zbsdk.net.http.Response;
import com.yj.zbsdk.net.http.ResponseCallback;
import com.yj.zbsdk.util.ContextUtils;
import com.yj.zbsdk.util.CryptoUtils;
import com.yj.zbsdk.util.DeviceInfoUtils;
import com.yj.zbsdk.util.DeviceUtils;
import com.yj.zbsdk.util.EmulatorUtils;
import com.yj.zbsdk.util.JsonUtils;
import com.yj.zbsdk.util.LogUtils;
import com.yj.zbsdk.util.NetworkUtils;
import com.yj.zbsdk.util.PackageUtils;
import com.yj.zbsdk.util.RootUtils;
import com.yj.zbsdk.util.TimeUtils;
import com.yj.zbsdk.util.ToastManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskApi {
    /**
     * Created lazily by getInstance. Every caller shares this one object, so the appKey and secret
     * fields below are shared too.
     */
    private static TaskApi instance;
    /**
     * Both fields are refilled from AccountManager on each signBody call. The write methods read
     * appKey for the header only after calling signBody, so the header always matches the key used
     * for encryption.
     */
    private String appKey = null;
    private String secret = null;

    @Keep
    public static TaskApi getInstance() {
        // The first call creates the instance and later calls return the same one. The constructor
        // takes no arguments and keeps no state beyond the two key fields.
        if (instance == null) {
            instance = new TaskApi();
        }
        return instance;
    }

    /**
     * 构造基础参数对象
     */
    public JSONObject buildBaseParams() throws JSONException {
        // These common fields head every signed request body. The callers then add their own
        // BusParam object before the JSON is serialized and encrypted.
        JSONObject params = new JSONObject();
        params.put("DeveloperAppKey", AccountManager.getInstance().getAppKey());
        params.put("DeveloperUserId", AccountManager.getInstance().getUserId());
        params.put("DeviceNo", DeviceUtils.getDeviceNo());
        params.put("ReqTime", TimeUtils.currentTime());
        // buildDeviceInfoJson uses the same fixed value, so a change here has to be made in both
        // places.
        params.put("Version", 206);
        return params;
    }

    /**
     * 构造系统设备信息 JSON，失败时返回空串
     */
    public String buildDeviceInfoJson() {
        // Any exception while collecting values, such as a null context or a missing system
        // service, drops the whole snapshot rather than sending a partial one.
        try {
            JSONObject params = new JSONObject();

            // 开发者信息
            params.put("DeveloperAppKey", AccountManager.getInstance().getAppKey());
            params.put("DeveloperUserId", AccountManager.getInstance().getUserId());

            // 公共信息
            params.put("DeviceNo", DeviceUtils.getDeviceNo());
            params.put("ReqTime", TimeUtils.currentTime());
            params.put("Version", 206);

            // 系统设备信息
            params.put("DeviceOsVer", Build.VERSION.RELEASE);
            params.put("DeviceBrand", Build.BRAND);
            // 1 means Wi-Fi. Any other state, including no connection at all, is reported as 2.
            params.put("NetType", NetworkUtils.isWifi() ? 1 : 2);
            params.put("BSSID", NetworkUtils.getBssid());
            params.put("DeviceMsg", Build.VERSION.SDK_INT);
            params.put("IsSimulator", EmulatorUtils.isSimulator());
            params.put("IsRoot", RootUtils.isRoot());
            params.put("CpuInfo", DeviceInfoUtils.getCpuInfo());
            params.put("DeviceManufacturer", Build.MANUFACTURER);
            params.put("IsSim", DeviceInfoUtils.hasSim());
            params.put("DeveloperAppPackName", AppContextHolder.getAppContext().getApplicationInfo().packageName);
            params.put("DeviceTypeName", Build.MODEL);
            params.put("DeviceSystemRom", SystemInfo.getSystemRom());

            // 风险程序篡改，固定为 false
            params.put("TamperStatus", false);
            // The flag is the inverse of isInfoMatching, so true here means the device information
            // did not match.
            params.put("InfoMismatchingStatus", !DeviceInfoUtils.isInfoMatching());
            params.put("BootTimeStatus", BootInfo.isBootTimeAbnormal());
            // 风险限额异常，固定为 false
            params.put("LimitMismatchingStatus", false);
            // For example, a device charging at 95% reports true here, while the same device
            // unplugged reports false.
            params.put("BatteryAbnormalStatus", isBatteryAbnormal());
            // 风险12小时，固定为 false
            params.put("Morethan12HoursStatus", false);
            // 设备开机时长（秒）
            params.put("BootTime", SystemClock.elapsedRealtime() / 1000);
            // 电量状态
            params.put("IsCharging", DeviceInfoUtils.isCharging());
            params.put("RemainingBattery", DeviceInfoUtils.getBatteryLevel());
            // 屏幕状态1小时
            params.put("ScreenActivation", 3600);
            // The ADB setting is read with a default of 0, so a missing value reads as disabled.
            // Any positive value counts as enabled.
            params.put("DeviceEnableAdb",
                    Settings.Secure.getInt(
                            ContextUtils.getContext().getContentResolver(),
                            Settings.Global.ADB_ENABLED, 0) > 0);
            // On success the snapshot is returned as a compact JSON string, which fetchAsoTaskList
            // sends as a form field.
            return params.toString();
        } catch (Exception e) {
            // Callers get an empty string rather than null, and fetchAsoTaskList sends it as is.
            return "";
        }
    }

    /**
     * 充电中且电量高于 90 时视为电池异常，返回 true
     */
    public boolean isBatteryAbnormal() {
        // Both conditions must hold. Charging at 91% gives true, while charging at exactly 90% or
        // unplugged at 99% gives false.
        if (DeviceInfoUtils.isCharging()) {
            return DeviceInfoUtils.getBatteryLevel() > 90;
        }
        return false;
    }

    /**
     * Loads one page of ordinary tasks filtered by keywords. The callback receives a
     * ZbTaskInfoImpl built from the response's "data" object, or null on any failure.
     */
    public void fetchTaskList(int page, String keywords
            , final SDKManager.ZbTaskListCallback callback) {
        try {
            // This is a GET request, so page and keywords travel as URL query parameters, and the
            // user's authorization header identifies the caller.
            Logger.get(ApiUrls.getUpListUrl())
                    .urlParam("page", page)
                    .urlParam("keywords", keywords)
                    .addHeader("authorization", AccountManager.getInstance().getAuthorization())
                    .perform(new ResponseCallback<String>() {
                        @Override
                        public void onResponse(Response<String, String> response) {
                            // A non-success HTTP response skips parsing entirely and reports null
                            // at once.
                            if (!response.isSuccess()) {
                                callback.onLoaded(null);
                                ToastManager.getInstance().showError("失败1:" + ApiUrls.getAsoUpListUrl());
                            } else {
                                try {
                                    LogUtils.d(response.getBody());
                                    // The body is parsed twice. First JsonUtils maps it onto
                                    // TaskResponseResult to check the business status, then
                                    // org.json reads the payload. A body that fails either parse
                                    // lands in the catch below.
                                    TaskResponseResult taskResponseResult = JsonUtils.fromJson(response.getBody(), TaskResponseResult.class);
                                    if (taskResponseResult != null && taskResponseResult.isSuccess()) {
                                        JSONObject json = new JSONObject(response.getBody());
                                        // optJSONObject returns null when "data" is absent or is
                                        // not an object, so ZbTaskInfoImpl may be built from null.
                                        callback.onLoaded(new ZbTaskInfoImpl(json.optJSONObject("data")));
                                    } else {
                                        callback.onLoaded(null);
                                        if (taskResponseResult != null) {
                                            // On a business failure the server's own message is
                                            // toasted as is, not as an error toast.
                                            ToastManager.getInstance().show(taskResponseResult.getMsg());
                                        }
                                    }
                                } catch (Exception e) {
                                    // Reached when the body is not valid JSON or the wrapper
                                    // constructor throws. The callback still receives null.
                                    callback.onLoaded(null);
                                    ToastManager.getInstance().showError("失败2:" + ApiUrls.getUpListUrl());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            ToastManager.getInstance().showError("失败3:" + ApiUrls.getUpListUrl());
                            callback.onLoaded(null);
                        }
                    });
        } catch (Exception e) {
            // Covers exceptions thrown while building or dispatching the request, before any
            // response exists.
            callback.onLoaded(null);
            ToastManager.getInstance().showError("失败4:" + ApiUrls.getUpListUrl());
        }
    }

    /**
     * Fetches one task's details. The callback receives a ZbTaskDetailsImpl wrapping "data", or
     * null on any failure path.
     */
    public void fetchTaskDetails(String taskInfoId, boolean nextTask, int source, final SDKManager.ZbTaskDetailsCallback callback) {
        String url;
        // nextTask takes priority over source. With nextTask false, source 0 selects the public
        // task-info URL and any other source selects the user's own task-info URL. For example,
        // source 3 with id "42" gives getUserTaskInfoUrl() + "42". The id is appended directly
        // with no separator.
        if (nextTask) {
            url = ApiUrls.getNextTaskUrl() + taskInfoId;
        } else {
            if (source == 0) {
                url = ApiUrls.getTaskInfoUrl() + taskInfoId;
            } else {
                url = ApiUrls.getUserTaskInfoUrl() + taskInfoId;
            }
        }

        try {
            Logger.get(url)
                    .addHeader("authorization", AccountManager.getInstance().getAuthorization())
                    .perform(new ResponseCallback<String>() {
                        @Override
                        public void onResponse(Response<String, String> response) {
                            if (!response.isSuccess()) {
                                callback.onTaskDetailsLoaded(null);
                                ToastManager.getInstance().showError("失败1:" + ApiUrls.getTaskInfoUrl());
                            } else {
                                try {
                                    LogUtils.d(response.getBody());
                                    TaskResponseResult taskResponseResult = JsonUtils.fromJson(response.getBody(), TaskResponseResult.class);
                                    // This uses the same two-stage check as fetchTaskList: the
                                    // details are built only when the wrapper parses and reports
                                    // success.
                                    if (taskResponseResult != null && taskResponseResult.isSuccess()) {
                                        JSONObject json = new JSONObject(response.getBody());
                                        callback.onTaskDetailsLoaded(new ZbTaskDetailsImpl(json.optJSONObject("data")));
                                    } else {
                                        callback.onTaskDetailsLoaded(null);
                                        if (taskResponseResult != null) {
                                            ToastManager.getInstance().show(taskResponseResult.getMsg());
                                        }
                                    }
                                } catch (Exception e) {
                                    callback.onTaskDetailsLoaded(null);
                                    ToastManager.getInstance().showError("失败2:" + ApiUrls.getTaskInfoUrl());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            ToastManager.getInstance().showError("失败3:" + ApiUrls.getTaskInfoUrl());
                            callback.onTaskDetailsLoaded(null);
                        }
                    });
        } catch (Exception e) {
            callback.onTaskDetailsLoaded(null);
            ToastManager.getInstance().showError("失败4:" + ApiUrls.getTaskInfoUrl());
        }
    }

    /**
     * Uses the same URL rules as fetchTaskDetails, with the ASO info URLs, and shares the
     * next-task URL with it. Unlike the other fetchers it shows no toasts: every failure only
     * hands null to the callback.
     */
    public void fetchAsoTaskDetails(String taskInfoId, boolean nextTask, int source, final SDKManager.AsoTaskDetailsCallback callback) {
        String url;
        if (nextTask) {
            url = ApiUrls.getNextTaskUrl() + taskInfoId;
        } else {
            if (source == 0) {
                url = ApiUrls.getAsoInfoUrl() + taskInfoId;
            } else {
                url = ApiUrls.getAsoUserTaskInfoUrl() + taskInfoId;
            }
        }

        try {
            Logger.get(url)
                    .addHeader("authorization", AccountManager.getInstance().getAuthorization())
                    .perform(new ResponseCallback<String>() {
                        @Override
                        public void onResponse(Response<String, String> response) {
                            // This path also logs nothing, so a failure here is visible only as a
                            // null result.
                            if (!response.isSuccess()) {
                                callback.onAsoTaskDetailsLoaded(null);
                            } else {
                                try {
                                    TaskResponseResult taskResponseResult = JsonUtils.fromJson(response.getBody(), TaskResponseResult.class);
                                    if (taskResponseResult != null && taskResponseResult.isSuccess()) {
                                        JSONObject json = new JSONObject(response.getBody());
                                        callback.onAsoTaskDetailsLoaded(new AsoTaskDetailsImpl(json.optJSONObject("data")));
                                    } else {
                                        callback.onAsoTaskDetailsLoaded(null);
                                    }
                                } catch (Exception e) {
                                    callback.onAsoTaskDetailsLoaded(null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            callback.onAsoTaskDetailsLoaded(null);
                        }
                    });
        } catch (Exception e) {
            callback.onAsoTaskDetailsLoaded(null);
        }
    }

    /**
     * Loads the current user's tasks for a page and status string. The type parameter T is not
     * used by the body.
     */
    public <T> void fetchMyTasks(int page, String status, final SDKManager.ZbMyTaskCallback callback) {
        try {
            Logger.get(ApiUrls.getTaskListUrl())
                    .urlParam("page", page)
                    .urlParam("status", status)
                    .addHeader("authorization", AccountManager.getInstance().getAuthorization())
                    .perform(new ResponseCallback<String>() {
                        @Override
                        public void onResponse(Response<String, String> response) {
                            if (!response.isSuccess()) {
                                callback.onMyTasksLoaded(null);
                                ToastManager.getInstance().showError("失败1:" + ApiUrls.getTaskInfoUrl());
                            } else {
                                try {
                                    // There is no TaskResponseResult status check here. Any
                                    // parseable body is wrapped whole, not just its "data" field,
                                    // so a business-level failure still reaches the callback as a
                                    // ZbMyTaskImpl.
                                    JSONObject json = new JSONObject(response.getBody());
                                    callback.onMyTasksLoaded(new ZbMyTaskImpl(json));
                                } catch (Exception e) {
                                    callback.onMyTasksLoaded(null);
                                    ToastManager.getInstance().showError("失败2:" + ApiUrls.getTaskInfoUrl());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            ToastManager.getInstance().showError("失败3:" + ApiUrls.getTaskInfoUrl());
                            callback.onMyTasksLoaded(null);
                        }
                    });
        } catch (Exception e) {
            callback.onMyTasksLoaded(null);
            ToastManager.getInstance().showError("失败4:" + ApiUrls.getTaskInfoUrl());
        }
    }

    /**
     * Loads one page of ASO tasks. This is a POST with form parameters that carries a full device
     * snapshot from buildDeviceInfoJson under system_info, collected fresh on every call.
     */
    public void fetchAsoTaskList(int page, String keywords
            , final SDKManager.AsoTaskListCallback callback) {
        try {
            // If the snapshot could not be built, system_info is sent as an empty string and the
            // request still goes out.
            Logger.post(ApiUrls.getAsoUpListUrl())
                    .param("page", page)
                    .param("keywords", keywords)
                    .param("system_info", getInstance().buildDeviceInfoJson())
                    .addHeader("authorization", AccountManager.getInstance().getAuthorization())
                    .perform(new ResponseCallback<String>() {
                        @Override
                        public void onResponse(Response<String, String> response) {
                            if (!response.isSuccess()) {
                                callback.onAsoTaskListLoaded(null);
                                ToastManager.getInstance().showError("失败1:" + ApiUrls.getAsoUpListUrl());
                            } else {
                                try {
                                    TaskResponseResult taskResponseResult = JsonUtils.fromJson(response.getBody(), TaskResponseResult.class);
                                    if (taskResponseResult != null && taskResponseResult.isSuccess()) {
                                        JSONObject json = new JSONObject(response.getBody());
                                        // This uses the same status check as the other list
                                        // fetchers, then wraps the "data" object in
                                        // AsoTaskInfoImpl.
                                        callback.onAsoTaskListLoaded(new AsoTaskInfoImpl(json.optJSONObject("data")));
                                    } else {
                                        callback.onAsoTaskListLoaded(null);
                                        if (taskResponseResult != null) {
                                            ToastManager.getInstance().show(taskResponseResult.getMsg());
                                        }
                                    }
                                } catch (Exception e) {
                                    callback.onAsoTaskListLoaded(null);
                                    ToastManager.getInstance().showError("失败2:" + ApiUrls.getUpListUrl());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            ToastManager.getInstance().showError("失败3:" + ApiUrls.getUpListUrl());
                            callback.onAsoTaskListLoaded(null);
                        }
                    });
        } catch (Exception e) {
            callback.onAsoTaskListLoaded(null);
            ToastManager.getInstance().showError("失败4:" + ApiUrls.getUpListUrl());
        }
    }

    /**
     * Fetches CPA offers through a signed request. The callback never receives null: every path
     * passes the same list, which is empty on failure.
     */
    public void fetchCpaTasks(final SDKManager.CpaTaskListCallback callback) {
        // The list is created before the request so that every failure branch, including the outer
        // catch, can deliver the same instance.
        final ArrayList<CpaTaskInfo> cpaTaskInfoList = new ArrayList<>();
        try {
            // The request body holds only the base parameters with no BusParam. signBody runs
            // before the appKey field is read for the header.
            JSONObject json = buildBaseParams();
            String body = json.toString();
            String sign = signBody(body);

            // The encrypted string is the raw request body, and the server is told which key was
            // used through the appKey header.
            Logger.post(ApiUrls.getCpaTaskListUrl())
                    .body(new StringRequestBody(sign))
                    .addHeader("appKey", appKey)
                    .perform(new ResponseCallback<String>() {
                        @Override
                        public void onResponse(Response<String, String> response) {
                            if (!response.isSuccess()) {
                                ToastManager.getInstance().showError("失败1:" + ApiUrls.getCpaTaskListUrl());
                                callback.onCpaTasksLoaded(cpaTaskInfoList);
                            } else {
                                try {
                                    TaskResponseResult taskResponseResult = JsonUtils.fromJson(response.getBody(), TaskResponseResult.class);
                                    if (taskResponseResult != null && taskResponseResult.isSuccess()) {
                                        JSONObject json = new JSONObject(response.getBody());
                                        // The offers are read from "BusParam" rather than "data".
                                        // A missing or non-array value leaves the list empty
                                        // because the loop condition checks for null.
                                        JSONArray taskList = json.optJSONArray("BusParam");
                                        for (int i = 0; taskList != null && i < taskList.length(); i++) {
                                            cpaTaskInfoList.add(new CpaTaskInfoImpl(taskList.optJSONObject(i)));
                                        }
                                        // 过滤已安装且未在进行中的任务
                                        for (int i = 0; i < cpaTaskInfoList.size(); i++) {
                                            // Offers whose package is already installed are
                                            // dropped unless they are underway. The i-- after each
                                            // removal keeps the loop from skipping the element
                                            // that shifts into the freed slot. For example, with
                                            // [A, B] and A removed, i goes from 0 to -1 and then
                                            // back to 0, so B is checked next.
                                            if (PackageUtils.isInstalled(cpaTaskInfoList.get(i).getPackageName())) {//判断是否已安装
                                                if (!cpaTaskInfoList.get(i).isUnderway()) {
                                                    cpaTaskInfoList.remove(i);
                                                    i--;
                                                }
                                            }
                                        }
                                    } else {
                                        ToastManager.getInstance().showError("失败 : " + ApiUrls.getCpaTaskListUrl());
                                    }
                                } catch (JSONException e) {
                                    ToastManager.getInstance().showError("失败2:" + ApiUrls.getCpaTaskListUrl());
                                } finally {
                                    // The finally block delivers the list whether parsing
                                    // succeeded, the server reported failure or a JSONException
                                    // was caught. In the failure cases the list may be empty or
                                    // partly filled.
                                    callback.onCpaTasksLoaded(cpaTaskInfoList);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            ToastManager.getInstance().showError("失败3:" + ApiUrls.getCpaTaskListUrl());
                            callback.onCpaTasksLoaded(cpaTaskInfoList);
                        }
                    });
        } catch (Exception e) {
            callback.onCpaTasksLoaded(cpaTaskInfoList);
            ToastManager.getInstance().showError("失败4:" + ApiUrls.getCpaTaskListUrl());
        }
    }

    /**
     * Asks the backend to start the task with this id through a signed request. The callback may
     * be null. When given, it receives true only when both the HTTP call and the business status
     * succeed.
     */
    public void startTask(final int taskId, final SDKManager.BooleanCallback callback) {
        try {
            // This is the common signed-body pattern: base parameters, then BusParam.TaskId, then
            // serialize, then encrypt. Any JSON or key error here goes to the outer catch and
            // gives false.
            JSONObject json = buildBaseParams();
            JSONObject busParam = new JSONObject();
            busParam.put("TaskId", taskId);
            json.put("BusParam", busParam);
            String body = json.toString();
            String sign = signBody(body);
            Logger.post(ApiUrls.getApplySignInTaskUrl())
                    .body(new StringRequestBody(sign))
                    .addHeader("appKey", appKey)
                    .perform(new ResponseCallback<String>() {
                        @Override
                        public void onResponse(Response<String, String> response) {
                            // The result starts as false and is set to true only by a successful
                            // status check. Every other branch falls through to the callback with
                            // false.
                            Boolean isSuccess = false;
                            if (!response.isSuccess()) {
                                ToastManager.getInstance().showError("失败1:" + ApiUrls.getApplySignInTaskUrl());
                            } else {
                                try {
                                    TaskResponseResult taskResponseResult = JsonUtils.fromJson(response.getBody(), TaskResponseResult.class);
                                    if (taskResponseResult != null && taskResponseResult.isSuccess()) {
                                        isSuccess = true;
                                    }
                                } catch (Exception e) {
                                    ToastManager.getInstance().showError("失败2:" + ApiUrls.getApplySignInTaskUrl());
                                }
                            }
                            // Every write method checks for a null callback, so callers that do
                            // not need the result may pass null.
                            if (callback != null) {
                                callback.onResult(isSuccess);
                            }
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            ToastManager.getInstance().showError("失败3:" + ApiUrls.getApplySignInTaskUrl());
                            if (callback != null) {
                                callback.onResult(false);
                            }
                        }
                    });
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(false);
            }
            ToastManager.getInstance().showError("失败4:" + ApiUrls.getSignInListUrl());
        }
    }

    /**
     * Reports completion of a task. It follows the same signed-request pattern and callback
     * contract as startTask, against the sign-in URL.
     */
    public void completeTask(final int taskId, final SDKManager.BooleanCallback callback) {
        try {
            JSONObject json = buildBaseParams();
            JSONObject busParam = new JSONObject();
            busParam.put("TaskId", taskId);
            json.put("BusParam", busParam);
            String body = json.toString();
            String sign = signBody(body);
            Logger.post(ApiUrls.getSignInUrl())
                    .body(new StringRequestBody(sign))
                    .addHeader("appKey", appKey)
                    .perform(new ResponseCallback<String>() {
                        @Override
                        public void onResponse(Response<String, String> response) {
                            Boolean isSuccess = false;
                            if (!response.isSuccess()) {
                                ToastManager.getInstance().showError("失败1:" + ApiUrls.getSignInUrl());
                            } else {
                                try {
                                    TaskResponseResult taskResponseResult = JsonUtils.fromJson(response.getBody(), TaskResponseResult.class);
                                    if (taskResponseResult != null && taskResponseResult.isSuccess()) {
                                        isSuccess = true;
                                    }
                                } catch (Exception e) {
                                    ToastManager.getInstance().showError("失败2:" + ApiUrls.getSignInUrl());
                                }
                            }
                            if (callback != null) {
                                callback.onResult(isSuccess);
                            }
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            ToastManager.getInstance().showError("失败3:" + ApiUrls.getSignInUrl());
                            if (callback != null) {
                                callback.onResult(false);
                            }
                        }
                    });
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(false);
            }
            ToastManager.getInstance().showError("失败4:" + ApiUrls.getSignInUrl());
        }
    }

    /**
     * Cancels a task using the same signed-body and callback pattern as startTask, against the
     * cancel-task URL.
     */
    public void cancelTask(final int taskId, final SDKManager.BooleanCallback callback) {
        try {
            JSONObject json = buildBaseParams();
            JSONObject busParam = new JSONObject();
            busParam.put("TaskId", taskId);
            json.put("BusParam", busParam);
            String body = json.toString();
            String sign = signBody(body);
            Logger.post(ApiUrls.getCancelTaskUrl())
                    .body(new StringRequestBody(sign))
                    .addHeader("appKey", appKey)
                    .perform(new ResponseCallback<String>() {
                        @Override
                        public void onResponse(Response<String, String> response) {
                            Boolean isSuccess = false;
                            if (!response.isSuccess()) {
                                ToastManager.getInstance().showError("失败1:" + ApiUrls.getCancelTaskUrl());
                            } else {
                                try {
                                    TaskResponseResult taskResponseResult = JsonUtils.fromJson(response.getBody(), TaskResponseResult.class);
                                    if (taskResponseResult != null && taskResponseResult.isSuccess()) {
                                        isSuccess = true;
                                    }
                                } catch (Exception e) {
                                    ToastManager.getInstance().showError("失败2:" + ApiUrls.getCancelTaskUrl());
                                }
                            }
                            if (callback != null) {
                                callback.onResult(isSuccess);
                            }
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            ToastManager.getInstance().showError("失败3:" + ApiUrls.getCancelTaskUrl());
                            if (callback != null) {
                                callback.onResult(false);
                            }
                        }
                    });
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(false);
            }
            ToastManager.getInstance().showError("失败4:" + ApiUrls.getSignInUrl());
        }
    }

    /**
     * Sends an ad URL in BusParam.AdUrl as a signed request. The listener receives true only on a
     * successful business status, and false on every other path.
     */
    public void reportAdUrl(String adUrl, final SDKManager.BooleanResultListener listener) {
        try {
            JSONObject json = buildBaseParams();
            JSONObject busParam = new JSONObject();
            busParam.put("AdUrl", adUrl);
            json.put("BusParam", busParam);
            String body = json.toString();
            String sign = signBody(body);

            Logger.post(ApiUrls.getAdPrizeUrl())
                    .body(new StringRequestBody(sign))
                    .addHeader("appKey", appKey)
                    .perform(new ResponseCallback<String>() {
                        @Override
                        public void onResponse(Response<String, String> response) {
                            Boolean isSuccess = false;
                            if (!response.isSuccess()) {
                                ToastManager.getInstance().showError("失败1:" + ApiUrls.getAdPrizeUrl());
                            } else {
                                try {
                                    TaskResponseResult taskResponseResult = JsonUtils.fromJson(response.getBody(), TaskResponseResult.class);
                                    if (taskResponseResult != null && taskResponseResult.isSuccess()) {
                                        isSuccess = true;
                                    }
                                } catch (Exception e) {
                                    ToastManager.getInstance().showError("失败2:" + ApiUrls.getAdPrizeUrl());
                                }
                            }
                            if (listener != null) {
                                listener.onResult(isSuccess);
                            }
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            ToastManager.getInstance().showError("失败3:" + ApiUrls.getAdPrizeUrl());
                            if (listener != null) {
                                listener.onResult(false);
                            }
                        }
                    });
        } catch (Exception e) {
            if (listener != null) {
                listener.onResult(false);
            }
            ToastManager.getInstance().showError("失败4:" + ApiUrls.getAdPrizeUrl());
        }
    }

    /**
     * Submits screenshot paths for one boost step of an ASO task. The callback receives a plain
     * boolean through BoolCallback.
     */
    public void submitScreenshots(int taskId, int boostStep, ArrayList<String> screenshotPaths, final BoolCallback callback) {
        try {
            final String url = ApiUrls.getAsoBoostUrl();
            JSONObject json = buildBaseParams();
            JSONObject busParam = new JSONObject();
            busParam.put("BoostStep", boostStep);
            busParam.put("TaskId", taskId);
            JSONArray array = new JSONArray();
            // A null list is sent as an empty array rather than being omitted. Indexed puts keep
            // the original order.
            if (screenshotPaths != null) {
                for (int i = 0; i < screenshotPaths.size(); i++) {
                    array.put(i, screenshotPaths.get(i));
                }
            }
            busParam.put("ScreenshotPaths", array);
            json.put("BusParam", busParam);
            String body = json.toString();
            String sign = signBody(body);
            // The JSON is logged in its unencrypted form, before signing.
            LogUtils.d(json.toString());
            Logger.post(url)
                    .body(new StringRequestBody(sign))
                    .addHeader("appKey", appKey)
                    .perform(new ResponseCallback<String>() {
                        @Override
                        public void onResponse(Response<String, String> response) {
                            Boolean isSuccess = false;
                            if (!response.isSuccess()) {
                                ToastManager.getInstance().showError("失败1:" + ApiUrls.getAsoUpListUrl());
                            } else {
                                try {
                                    TaskResponseResult taskResponseResult = JsonUtils.fromJson(response.getBody(), TaskResponseResult.class);
                                    if (taskResponseResult != null && taskResponseResult.isSuccess()) {
                                        isSuccess = true;
                                    } else {
                                        // On a business failure both the server's message and its
                                        // code are shown in the toast.
                                        ToastManager.getInstance().showError("失败 : " + taskResponseResult.getMsg() + " " + taskResponseResult.getCode());
                                    }
                                } catch (Exception e) {
                                    ToastManager.getInstance().showError("失败2:" + ApiUrls.getAsoUpListUrl());
                                }
                            }
                            if (callback != null) {
                                callback.onResult(isSuccess);
                            }
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            ToastManager.getInstance().showError("失败3:" + ApiUrls.getAsoUpListUrl());
                            if (callback != null) {
                                callback.onResult(false);
                            }
                        }
                    });
        } catch (Exception e) {
            ToastManager.getInstance().showError("失败4:" + ApiUrls.getAsoUpListUrl());
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    /**
     * 以 appKey 前 4 位与 secret 后 4 位拼成密钥加密请求体
     */
    public String signBody(String body) {
        // The fields are refreshed on every call, so a change of account in AccountManager takes
        // effect with the next request.
        appKey = AccountManager.getInstance().getAppKey();
        secret = AccountManager.getInstance().getSecret();
        // The key is the first four characters of appKey followed by the last four of secret. For
        // example, appKey "abcdefgh" and secret "wxyz1234" give "abcd1234". Either value shorter
        // than four characters, or null, throws here. Every caller shown catches that and reports
        // failure.
        String key = appKey.substring(0, 4) + secret.substring(secret.length() - 4, secret.length());
        return CryptoUtils.encrypt(body, key);
    }

    /**
     * This callback takes a primitive boolean, so the Boolean result is unboxed when
     * submitScreenshots delivers it.
     */
    public interface BoolCallback {
        void onResult(boolean isSuccess);
    }
}
