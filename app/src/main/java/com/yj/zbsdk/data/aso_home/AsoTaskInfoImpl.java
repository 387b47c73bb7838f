/*
 * The constructor converts the page's "data" array into Items once, through JsonUtils. The
 * "currentPage" and "totalPage" keys are not read, and a null page passes null on.
 */
package com.yj.zbsdk.data.aso_home;

import com.yj.zbsdk.util.JsonUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * Reads the "data" object of /task/aso_up_list: {"currentPage","totalPage","data":[item]}.
 */
public class AsoTaskInfoImpl implements AsoTaskInfo {
    private final List<Item> items;

    public AsoTaskInfoImpl(JSONObject data) {
        items = JsonUtils.fromJson(data == null ? null : data.optJSONArray("data"), Item.class);
    }

    @Override
    public List<Item> getAsoTaskInfoData() {
        return items;
    }
}
