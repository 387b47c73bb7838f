package com.yj.zbsdk.data.zb_taskdetails;

import org.json.JSONObject;

/**
 * Reads the "data" object of /task/info/{id} and its siblings.
 */
public class ZbTaskDetailsImpl implements ZbTaskDetailsInfo {
    private final Data data = new Data();

    public ZbTaskDetailsImpl(JSONObject o) {
        if (o == null) {
            return;
        }
        data.id = o.optString("id");
        data.title = o.optString("title");
        data.type_name = o.optString("type_name");
        data.head_img = o.optString("head_img");
        data.no_vip_price = o.optString("no_vip_price");
        data.vip_price = o.optString("vip_price");
        data.balance_count = o.optString("balance_count");
        data.duration = o.optString("duration");
        data.description = o.optString("description");
    }

    @Override
    public Data getZbTaskDetailsData() {
        return data;
    }
}
