package com.yj.zbsdk.data.aso_taskdetails;

import org.json.JSONObject;

/**
 * Reads the "data" object of /task/aso_info/{id}; missing nested objects read as empty ones.
 */
public class AsoTaskDetailsImpl implements AsoTaskDetailsInfo {
    private final AsoTaskDetailsData data = new AsoTaskDetailsData();

    public AsoTaskDetailsImpl(JSONObject o) {
        JSONObject d = o == null ? new JSONObject() : o;
        data.id = d.optString("id");
        data.title = d.optString("title");
        data.icon = d.optString("icon");
        data.price = d.optString("price");
        JSONObject steps = object(d, "task_steps");
        JSONObject app = object(steps, "app_info");
        JSONObject market = object(steps, "market_info");
        data.task_steps = new AsoTaskDetailsData.TaskSteps();
        data.task_steps.keywords = steps.optString("keywords");
        data.task_steps.app_info = new AsoTaskDetailsData.AppInfo();
        data.task_steps.app_info.package_name = app.optString("package_name");
        data.task_steps.app_info.app_name = app.optString("app_name");
        data.task_steps.market_info = new AsoTaskDetailsData.MarketInfo();
        data.task_steps.market_info.package_name = market.optString("package_name");
        data.task_steps.market_info.app_name = market.optString("app_name");
        data.task_steps.market_info.download_url = market.optString("download_url");
    }

    private static JSONObject object(JSONObject parent, String key) {
        JSONObject o = parent.optJSONObject(key);
        return o == null ? new JSONObject() : o;
    }

    @Override
    public AsoTaskDetailsData getAsoTaskDetailsData() {
        return data;
    }
}
