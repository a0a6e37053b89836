/*
 * Guards for UI work whose activity or dialog may already be gone.
 */
package com.bytedance.sdk.empay.proguard.util

import android.app.Activity
import android.app.Dialog
import android.content.Context

object ActivityUtils {
    /**
     * True only for an Activity that is neither finishing nor destroyed.
     */
    fun isAlive(context: Context?): Boolean {
        // Null, or a context that is not an Activity such as the application, always yields false.
        return context is Activity && !context.isFinishing && !context.isDestroyed
    }

    /**
     * Dismisses a dialog whose window may already be gone without throwing.
     */
    fun dismissSafely(dialog: Dialog) {
        runCatching { dialog.dismiss() }
    }
}
