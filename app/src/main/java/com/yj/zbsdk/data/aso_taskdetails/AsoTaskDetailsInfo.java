package com.yj.zbsdk.data.aso_taskdetails;

/**
 * Details of one ASO task.
 */
public interface AsoTaskDetailsInfo {
    AsoTaskDetailsData getAsoTaskDetailsData();
}
