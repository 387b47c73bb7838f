package com.zaltavia.frame.api.bean

import com.google.gson.annotations.SerializedName

/**
 * The user's base info, {"BusData":{"id":...}}.
 */
data class UserBaseInfoRsp(@SerializedName("BusData") val busData: BusData) {
    data class BusData(val id: Long)
}
