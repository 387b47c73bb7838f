package com.yj.zbsdk.cpa;

import java.io.Serializable;

/**
 * A CPA task; getLockedTaskId() > 0 names the task the user has locked.
 */
public interface CpaTaskInfo extends Serializable {
    int getId();

    int getLockedTaskId();

    String getTaskName();

    String getPackageName();

    boolean isUnderway();
}
