/*
 * Holds one ASO task as a tree of Serializable objects, so the whole tree can be serialized
 * together, for example inside AppStoreTaskInfo. The nested objects start as empty instances, so
 * an object created with new already has them.
 */
package com.yj.zbsdk.data.aso_taskdetails;

import java.io.Serializable;

/**
 * An ASO task: find the target app by keywords in the market app and install it.
 */
public class AsoTaskDetailsData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String title;
    public String icon;
    public String price;
    /**
     * Starts as an empty TaskSteps, so reading task_steps.app_info on a freshly built object does
     * not fail.
     */
    public TaskSteps task_steps = new TaskSteps();

    public static class TaskSteps implements Serializable {
        private static final long serialVersionUID = 1L;
        public String keywords;
        public AppInfo app_info = new AppInfo();
        /**
         * market_info names the market app the keyword search runs in; app_info names the app to
         * find and install.
         */
        public MarketInfo market_info = new MarketInfo();
    }

    public static class AppInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String package_name;
        public String app_name;
    }

    public static class MarketInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String package_name;
        public String app_name;
        public String download_url;
    }
}
