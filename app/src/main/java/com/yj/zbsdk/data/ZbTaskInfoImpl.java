/*
 * The constructor turns the page's "data" array into Item objects once, through JsonUtils; a null
 * page passes null on to JsonUtils.
 */
package com.yj.zbsdk.data;

import com.yj.zbsdk.util.JsonUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * Reads the "data" object of /task/up_list: {"currentPage","totalPage","data":[item]}.
 */
public class ZbTaskInfoImpl implements ZbTaskInfo {
    private final List<Item> items;

    public ZbTaskInfoImpl(JSONObject data) {
        items = JsonUtils.fromJson(data == null ? null : data.optJSONArray("data"), Item.class);
    }

    @Override
    public List<Item> getZbTaskInfoData() {
        return items;
    }
}
