package com.zaltavia.module_findyr.data

/**
 * An ad task of the Yuwan ad list.
 */
data class DemoTaskData(val title: String, val price: String)
