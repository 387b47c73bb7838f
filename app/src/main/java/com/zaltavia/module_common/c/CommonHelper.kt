package com.zaltavia.module_common.c

import com.zaltavia.frame.common.manager.AppManager
import com.zaltavia.stub.StandInActivity
import com.zaltavia.utils.Utils

object CommonHelper {

    /** Shows the "多多任务" ad wall; the ad SDK is not part of this build, so its stand-in page opens. */
    fun mnsShow() {
        StandInActivity.start(AppManager.getInstance().currentActivity() ?: Utils.getAppContext(), "广告占位 (stand-in for the ad SDK): 多多任务")
    }
}
