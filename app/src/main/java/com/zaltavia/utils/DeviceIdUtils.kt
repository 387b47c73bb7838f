package com.zaltavia.utils

object DeviceIdUtils {

    /**
     * The device's OAID. It comes from the MSA OAID SDK, which is not part of this build, so
     * no OAID is known: null.
     */
    fun getOaid(): String? = null
}
