package com.zaltavia.frame.api.bean

/**
 * One page of the ZB ASO (search) task list.
 */
data class ZbASOTaskInfoData(val currentPage: Int, val totalPage: Int, val data: ArrayList<Data>?) {
    data class Data(
        val id: String,
        val icon: String,
        val title: String,
        val market_name: String,
        val balance_count: String,
        val is_vip: Boolean,
        val no_vip_price: String,
        val vip_price: String
    )
}
