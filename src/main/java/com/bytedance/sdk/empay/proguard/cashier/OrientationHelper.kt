/*
 * Reads the app context's display rotation and its configured orientation, and combines the two
 * into one orientation constant.
 */
package com.bytedance.sdk.empay.proguard.cashier

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.Surface
import android.view.WindowManager
import com.android.ttcjpaysdk.base.CJPayContextHolder

/**
 * The screen's orientation as an ActivityInfo.SCREEN_ORIENTATION_* value: 0 landscape, 1 portrait,
 * 8 reverse landscape, 9 reverse portrait.
 */
class OrientationHelper private constructor() {

    fun getOrientationInfo(): Int {
        // Before the host sets the context, this returns SCREEN_ORIENTATION_UNSPECIFIED, which is
        // -1.
        val context = CJPayContextHolder.applicationContext ?: return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
        // Rotations of 180 and 270 degrees count as reversed. Example: a landscape configuration
        // with ROTATION_270 gives 8, reverse landscape, and portrait with ROTATION_0 gives 1.
        val reversed = rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270
        return if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (reversed) ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            if (reversed) ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    companion object {
        @JvmStatic
        val instance = OrientationHelper()
    }
}
