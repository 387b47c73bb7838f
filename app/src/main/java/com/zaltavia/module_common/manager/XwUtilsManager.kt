package com.zaltavia.module_common.manager

/**
 * The app's Xianwan (offer wall) credentials: its app id and the secret that signs list requests.
 */
object XwUtilsManager {
    const val PKG_NAME = "com.zaltavia"
    private const val XW_APP_SECRET = "zaltavia-xw-secret"

    fun getXwAppSecret(): String = XW_APP_SECRET
}
