package com.zaltavia.frame.api.bean

/**
 * The task the user applied for; "" when none.
 */
data class ZbTaskApplyStatusData(val task_id: String)
