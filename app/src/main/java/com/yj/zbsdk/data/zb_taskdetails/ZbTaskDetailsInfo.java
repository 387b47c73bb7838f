/*
 * Describes one ZB task's details as a Data object whose public fields keep the JSON key names,
 * with prices, balance_count and duration kept as strings.
 */
package com.yj.zbsdk.data.zb_taskdetails;

import java.io.Serializable;

/**
 * Details of one ZB task.
 */
public interface ZbTaskDetailsInfo {
    Data getZbTaskDetailsData();

    class Data implements Serializable {
        public String id;
        public String title;
        public String type_name;
        public String head_img;
        public String no_vip_price;
        public String vip_price;
        public String balance_count;
        public String duration;
        public String description;
    }
}
