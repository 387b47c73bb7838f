/*
 * Binds try-play items to the platform's two-line row: the ad name on the first line, and the
 * reward on the second with a plus before it and the yuan sign after it.
 */
package com.zaltavia.module_task.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_task.data.XwTaskData

/**
 * Xianwan try-play tasks: name over reward.
 */
class XwGametaskAdapter(data: MutableList<XwTaskData.Items>) :
    BaseQuickAdapter<XwTaskData.Items, BaseViewHolder>(android.R.layout.simple_list_item_2, data) {

    override fun convert(holder: BaseViewHolder, item: XwTaskData.Items) {
        // showmoney is shown as given, so "1.5" reads "+1.5元".
        holder.setText(android.R.id.text1, item.adname)
            .setText(android.R.id.text2, "+${item.showmoney}元")
    }
}
