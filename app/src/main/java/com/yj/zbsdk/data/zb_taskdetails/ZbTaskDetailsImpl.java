/*
 * Maps the details JSON onto Data by turning it back into a string for JsonUtils. A null input or
 * a null parse result gives an empty Data, so getZbTaskDetailsData never returns null.
 */
package com.yj.zbsdk.data.zb_taskdetails;

import com.yj.zbsdk.util.JsonUtils;

import org.json.JSONObject;

/**
 * Reads the "data" object of /task/info/{id} and its siblings.
 */
public class ZbTaskDetailsImpl implements ZbTaskDetailsInfo {
    private final Data data;

    public ZbTaskDetailsImpl(JSONObject json) {
        Data parsed = json == null ? null : JsonUtils.fromJson(json.toString(), Data.class);
        data = parsed == null ? new Data() : parsed;
    }

    @Override
    public Data getZbTaskDetailsData() {
        return data;
    }
}
