package com.zaltavia.frame.api.dto

/**
 * A reply payload wrapped as {"BusData": ...}.
 */
data class BusDataDTO<T>(val BusData: T)
