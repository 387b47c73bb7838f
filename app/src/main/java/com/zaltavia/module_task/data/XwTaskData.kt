package com.zaltavia.module_task.data

/**
 * Xianwan's try-play task list.
 */
data class XwTaskData(val items: List<Items>) {
    data class Items(val adid: String, val adname: String, val showmoney: String)
}
