package com.yj.zbsdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the "data" object of /task/up_list: {"currentPage","totalPage","data":[item]}.
 */
public class ZbTaskInfoImpl implements ZbTaskInfo {
    private final List<Item> items = new ArrayList<>();
    private int currentPage;
    private int totalPage;

    public ZbTaskInfoImpl(JSONObject data) {
        if (data == null) {
            return;
        }
        currentPage = data.optInt("currentPage");
        totalPage = data.optInt("totalPage");
        JSONArray list = data.optJSONArray("data");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            if (o == null) {
                continue;
            }
            Item item = new Item();
            item.id = o.optString("id");
            item.head_img = o.optString("head_img");
            item.employer_is_vip = o.optBoolean("employer_is_vip");
            item.type_name = o.optString("type_name");
            item.title = o.optString("title");
            item.duration = o.optString("duration");
            item.balance_count = o.optString("balance_count");
            item.no_vip_price = o.optString("no_vip_price");
            item.vip_price = o.optString("vip_price");
            item.is_vip = o.optBoolean("is_vip");
            items.add(item);
        }
    }

    @Override
    public List<Item> getZbTaskInfoData() {
        return items;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public int getTotalPage() {
        return totalPage;
    }
}
