/*
 * Removing the dashes leaves the UUID's 32 hexadecimal digits.
 */
package com.renrevio.sharkshorts.utils

import java.util.UUID

object SignUtil {
    /**
     * A random string, different on every call.
     */
    fun nonce(): String = UUID.randomUUID().toString().replace("-", "")
}
