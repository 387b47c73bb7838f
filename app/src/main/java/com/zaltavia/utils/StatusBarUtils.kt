package com.zaltavia.utils

import android.app.Activity
import android.graphics.Color
import android.view.View

object StatusBarUtils {

    /** Makes the status bar transparent; [dark] gives it dark icons for a light screen. */
    fun transparencyBar(activity: Activity, dark: Boolean) {
        activity.window.statusBarColor = Color.TRANSPARENT
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (dark) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
