package com.zaltavia.module_task.data

/**
 * Xianwan's quick-earn task list.
 */
data class XwFaskTaskData(val list: List<Items>) {
    data class Items(val adid: String, val adname: String, val showmoney: String)
}
