/*
 * Converts dp to whole pixels with the system density, rounding to nearest: 10dp at density 2.75
 * gives 27.5 + 0.5, so 28.
 */
package com.zaltavia.utils

import android.content.res.Resources

object DensityUtils {
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
