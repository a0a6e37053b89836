/*
 * Lets Kotlin callers attach a no-argument lambda as a view's click listener.
 */
package com.bytedance.sdk.empay.proguard.util

import android.view.View

object ViewClickUtils {
    fun setOnClick(view: View, onClick: () -> Unit) {
        view.setOnClickListener { onClick() }
    }
}
