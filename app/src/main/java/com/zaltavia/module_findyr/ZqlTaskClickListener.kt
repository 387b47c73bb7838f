/*
 * Shared stateless click handler that routes to the Zql task screen through RouterHelper.
 */
package com.zaltavia.module_findyr

import android.view.View

import com.zaltavia.frame.common.c.RouterHelper

object ZqlTaskClickListener : View.OnClickListener{
    override fun onClick(view: View?) {
        RouterHelper.navigation("/moduleCoreFindyr/ZqlTaskActivity")
    }
}
