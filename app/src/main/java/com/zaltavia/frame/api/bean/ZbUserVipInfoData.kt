/*
 * Gson fills is_user_vip from the VIP reply; nothing else is read.
 */
package com.zaltavia.frame.api.bean

data class ZbUserVipInfoData(val is_user_vip: Boolean)
