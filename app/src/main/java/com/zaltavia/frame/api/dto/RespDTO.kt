package com.zaltavia.frame.api.dto

/**
 * The app's reply envelope; code 200 means success.
 */
data class RespDTO<T>(val code: Int, val msg: String, val data: T)
