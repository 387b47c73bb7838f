package com.zaltavia.utils.coder

import java.security.MessageDigest

object MD5Coder {
    /** The MD5 of the UTF-8 bytes of [text], as 32 lower-case hex digits. */
    fun encode(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
