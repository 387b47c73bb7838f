/*
 * Binds plain strings to the platform's one-line row layout, with each string shown as its row's
 * text.
 */
package com.zaltavia.module_task.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * One line per game task title.
 */
class DyGametaskAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, data) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(android.R.id.text1, item)
    }
}
