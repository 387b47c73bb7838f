package com.zaltavia.module_findyr.data

/**
 * A Yuwan (offer wall) order of the user.
 */
data class AuditYuWanData(val title: String, val type: String?, val price: String)
