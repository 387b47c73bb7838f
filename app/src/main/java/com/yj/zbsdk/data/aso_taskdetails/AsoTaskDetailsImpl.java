package com.yj.zbsdk.data.aso_taskdetails;

import com.yj.zbsdk.util.JsonUtils;

import org.json.JSONObject;

/**
 * Reads the "data" object of /task/aso_info/{id}; missing nested objects read as empty ones.
 */
public class AsoTaskDetailsImpl implements AsoTaskDetailsInfo {
    private final AsoTaskDetailsData data;

    public AsoTaskDetailsImpl(JSONObject json) {
        AsoTaskDetailsData parsed = json == null ? null : JsonUtils.fromJson(json.toString(), AsoTaskDetailsData.class);
        data = parsed == null ? new AsoTaskDetailsData() : parsed;
    }

    @Override
    public AsoTaskDetailsData getAsoTaskDetailsData() {
        return data;
    }
}
