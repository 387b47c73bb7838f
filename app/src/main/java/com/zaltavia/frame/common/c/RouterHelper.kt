package com.zaltavia.frame.common.c

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens the screen routed at a path through ARouter.
 */
object RouterHelper {
    fun navigation(path: String) {
        ARouter.getInstance().build(path).navigation()
    }
}
