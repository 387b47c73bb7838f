package com.zaltavia.frame.api.http

import com.zaltavia.utils.Utils

/**
 * The signed-in user. The app's sign-in is not part of this build: the user's id is the setting
 * "zaltavia.user_id" (system property, else manifest meta-data); "" when unset.
 */
object TokenManager {
    fun getUseID(): String = Utils.getSetting("zaltavia.user_id") ?: ""
}
