package com.yj.zbsdk.data.aso_home;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the "data" object of /task/aso_up_list: {"currentPage","totalPage","data":[item]}.
 */
public class AsoTaskInfoImpl implements AsoTaskInfo {
    private final List<Item> items = new ArrayList<>();
    private int currentPage;
    private int totalPage;

    public AsoTaskInfoImpl(JSONObject data) {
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
            item.icon = o.optString("icon");
            item.title = o.optString("title");
            item.market_name = o.optString("market_name");
            item.balance_count = o.optString("balance_count");
            item.is_vip = o.optBoolean("is_vip");
            item.no_vip_price = o.optString("no_vip_price");
            item.vip_price = o.optString("vip_price");
            items.add(item);
        }
    }

    @Override
    public List<Item> getAsoTaskInfoData() {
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
