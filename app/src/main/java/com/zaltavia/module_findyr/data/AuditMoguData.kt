package com.zaltavia.module_findyr.data

/**
 * A Mogu (offer wall) order of the user.
 */
data class AuditMoguData(val title: String, val type: String?, val price: String)
