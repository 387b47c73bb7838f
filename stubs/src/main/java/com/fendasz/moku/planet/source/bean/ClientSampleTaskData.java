// Stand-in for the Moku offer-wall SDK (not served by any registry): one sample task, with the
// fields the app reads.
package com.fendasz.moku.planet.source.bean;

import java.math.BigDecimal;

public class ClientSampleTaskData {
    private int taskDataId;
    private String icon;
    private String showName;
    private String desc;
    private int surplusNum;
    private BigDecimal showMoney;
    private TaskDataApplyRecord taskDataApplyRecord;

    public int getTaskDataId() {
        return taskDataId;
    }

    public String getIcon() {
        return icon;
    }

    public String getShowName() {
        return showName;
    }

    public String getDesc() {
        return desc;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public BigDecimal getShowMoney() {
        return showMoney;
    }

    /** The user's application for this task, or null when the user has not applied. */
    public TaskDataApplyRecord getTaskDataApplyRecord() {
        return taskDataApplyRecord;
    }

    public static class TaskDataApplyRecord {
        private int status;

        /** 0 while the user's application is in progress. */
        public int getStatus() {
            return status;
        }
    }
}
