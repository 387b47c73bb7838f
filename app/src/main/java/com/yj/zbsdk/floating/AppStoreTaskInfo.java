package com.yj.zbsdk.floating;

import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsData;

import java.io.Serializable;

/**
 * Input of the ASO run: the task whose app is searched for and installed through a store.
 */
public class AppStoreTaskInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final AsoTaskDetailsData taskDetails;

    public AppStoreTaskInfo(AsoTaskDetailsData taskDetails) {
        this.taskDetails = taskDetails;
    }

    public AsoTaskDetailsData getTaskDetails() {
        return taskDetails;
    }
}
