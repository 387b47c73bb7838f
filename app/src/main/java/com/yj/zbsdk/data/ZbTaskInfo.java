package com.yj.zbsdk.data;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the ZB task list.
 */
public interface ZbTaskInfo {
    List<Item> getZbTaskInfoData();

    /**
     * One ZB task of the list.
     */
    class Item implements Serializable {
        public String id;
        public String head_img;
        public boolean employer_is_vip;
        public String type_name;
        public String title;
        public String duration;
        public String balance_count;
        public String no_vip_price;
        public String vip_price;
        public boolean is_vip;
    }
}
