/*
 * Shared stateless click handler whose every tap just calls CommonHelper.mnsShow().
 */
package com.zaltavia.module_findyr

import android.view.View

import com.zaltavia.module_common.c.CommonHelper

object Iv1ClickListener : View.OnClickListener{
    override fun onClick(view: View?) {
        CommonHelper.mnsShow()
    }
}
