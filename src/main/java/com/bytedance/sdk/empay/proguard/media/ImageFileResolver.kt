/*
 * Turns a path into an absolute one only when the path names an existing regular file.
 */
package com.bytedance.sdk.empay.proguard.media

import java.io.File

object ImageFileResolver {
    /**
     * @return the absolute path of the picked image file, or null when there is no such file
     */
    fun resolve(path: String): String? = File(path).takeIf { it.isFile }?.absolutePath
}
