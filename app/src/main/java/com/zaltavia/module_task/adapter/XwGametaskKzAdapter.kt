/*
 * Binds quick-earn items to the platform's two-line row: the ad name on the first line, and the
 * reward on the second with a plus before it and the yuan sign after it.
 */
package com.zaltavia.module_task.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_task.data.XwFaskTaskData

/**
 * Xianwan quick-earn tasks: name over reward.
 */
class XwGametaskKzAdapter(data: MutableList<XwFaskTaskData.Items>) :
    BaseQuickAdapter<XwFaskTaskData.Items, BaseViewHolder>(android.R.layout.simple_list_item_2, data) {

    override fun convert(holder: BaseViewHolder, item: XwFaskTaskData.Items) {
        // showmoney is shown as given, so "0.8" reads "+0.8元".
        holder.setText(android.R.id.text1, item.adname)
            .setText(android.R.id.text2, "+${item.showmoney}元")
    }
}
