package com.bytedance.sdk.empay.proguard.view

import android.view.View

object ViewClickUtils {
    fun bindClick(view: View, onClick: () -> Unit) {
        view.setOnClickListener { onClick() }
    }
}
