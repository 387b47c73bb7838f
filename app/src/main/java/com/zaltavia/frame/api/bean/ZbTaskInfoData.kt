/*
 * A Gson-mapped page of ZB tasks: the fragment keeps load-more on while currentPage is below
 * totalPage, and treats a null data as no rows.
 */
package com.zaltavia.frame.api.bean

/**
 * One page of the ZB task list.
 */
data class ZbTaskInfoData(val currentPage: Int, val totalPage: Int, val data: List<Data>?) {
    data class Data(
        val id: String,
        val head_img: String,
        val employer_is_vip: Boolean,
        val type_name: String,
        val title: String,
        val duration: String,
        val balance_count: String,
        val no_vip_price: String,
        val vip_price: String,
        val is_vip: Boolean
    )
}
