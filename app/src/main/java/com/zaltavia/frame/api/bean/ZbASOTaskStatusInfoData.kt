package com.zaltavia.frame.api.bean

/**
 * The whole reply of the user's task list: {"code","msg","data":[...]}.
 */
data class ZbASOTaskStatusInfoData(val code: Int, val msg: String, val data: List<Data>?) {
    data class Data(val head_img: String, val task: Task, val task_type_name: String, val user_amount: String)

    data class Task(val title: String)
}
