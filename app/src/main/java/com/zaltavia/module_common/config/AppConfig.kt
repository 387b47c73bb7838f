package com.zaltavia.module_common.config

import com.zaltavia.frame.common.manager.AppManager
import com.zaltavia.stub.StandInActivity
import com.zaltavia.utils.Utils
import com.zaltavia.utils.coder.MD5Coder

/**
 * App-wide constants: the app type sent with VIP look-ups, the request signature, the ad.
 */
object AppConfig {

    private const val APP_TYPE = 1
    private const val SIGN_SECRET = "zaltavia-app-sign"

    fun getAppType(): Int = APP_TYPE

    /** The "sign" header of a request whose body is [body]: MD5 of body + secret. */
    fun sign(body: String): String = MD5Coder.encode(body + SIGN_SECRET)

    /** Shows the reward ad; the ad SDK is not part of this build, so its stand-in page opens. */
    fun adShow() {
        StandInActivity.start(AppManager.getInstance().currentActivity() ?: Utils.getAppContext(), "广告占位 (stand-in for the ad SDK): 激励视频")
    }
}
