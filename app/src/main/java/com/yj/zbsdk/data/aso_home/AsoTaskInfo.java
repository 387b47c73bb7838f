/*
 * Describes an ASO list page as a list of Items whose public fields keep the snake_case JSON key
 * names, such as market_name and no_vip_price.
 */
package com.yj.zbsdk.data.aso_home;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the ASO task list.
 */
public interface AsoTaskInfo {
    List<Item> getAsoTaskInfoData();

    class Item implements Serializable {
        public String id;
        public String icon;
        public String title;
        public String market_name;
        public String balance_count;
        public boolean is_vip;
        public String no_vip_price;
        public String vip_price;
    }
}
