package com.zaltavia.module_findyr.widget

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Tells a VIP user what a Mogu task pays them and how much VIP adds, before the task opens.
 */
object MoguTipsDialog {

    interface OnClick {
        fun onclick()
    }

    /** [vip]: the VIP price, [show]: the normal price, [save]: the difference. */
    fun show(context: Context, vip: String, show: String, save: String, onClick: OnClick) {
        AlertDialog.Builder(context)
            .setTitle("会员专享")
            .setMessage("完成任务可得 $vip 元（普通用户 $show 元），会员多赚 $save 元")
            .setPositiveButton("去完成") { _, _ -> onClick.onclick() }
            .setNegativeButton("取消", null)
            .show()
    }
}
