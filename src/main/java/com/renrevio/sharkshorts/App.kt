/*
 * Tracks the app lifecycle to start ad initialization and to trigger app-open ads. onCreate stores
 * the Application in instance, registers DemoLife, and starts the ad SDK chain through initCsj
 * when a saved preference is present. DemoLife keeps weak references to the newest created and
 * resumed activities and records when the app goes to the background. On the next resume it calls
 * showAD, which posts an AdTriggerEvent on the EventBus for listeners. The companion fields are
 * shared mutable state, read and written from these callbacks.
 */
package com.renrevio.sharkshorts

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import androidx.multidex.MultiDexApplication
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.renrevio.sharkshorts.utils.CsjAdHolder
import com.renrevio.sharkshorts.utils.DJXHolder
import com.renrevio.sharkshorts.video.utils.DPHolder
import java.lang.ref.WeakReference
import unnamed.AdTriggerEvent
import unnamed.BackgroundUtils
import unnamed.DjxInitEvent
import unnamed.EventBus
import unnamed.Logger

class App : MultiDexApplication() {
    companion object {
        private const val TAG = "App"

        var isBackRunning = false

        /**
         * Elapsed-realtime timestamp of entering the background; -1 when unset or already consumed
         * by a resume.
         */
        var backgroundTime = -1L

        val limitTime = 0L

        /**
         * Elapsed-realtime timestamp of the last AdTriggerEvent; the initial -1 lets the first
         * trigger pass the 2000 ms throttle.
         */
        var lastShowTime = -1L

        @Volatile
        lateinit var instance: Application

        @SuppressLint("StaticFieldLeak")
        @Volatile
        lateinit var weakTopActivity: WeakReference<Activity>

        @SuppressLint("StaticFieldLeak")
        @Volatile
        lateinit var weakTopRunningActivity: WeakReference<Activity>

        /**
         * Requires instance to be set first. DJXHolder and DPHolder start only after CsjAdHolder
         * reports success, and the DJX result is broadcast as a DjxInitEvent.
         */
        @JvmStatic
        fun initCsj() {
            Logger.d( "initCsj")
            CsjAdHolder.init(DemoConst.SITE_ID, instance, object : TTAdSdk.Callback {
                override fun fail(code: Int, msg: String?) {
                    Logger.e(TAG, "CsjAdHolder init fail: $code, $msg")
                }

                override fun success() {
                    Logger.e(TAG, "CsjAdHolder init success")
                    DJXHolder.init(instance) {
                        EventBus.getInstance().sendEvent(DjxInitEvent(it))
                    }
                    DPHolder.init(instance)
                }

            })
        }

        fun getTopActivity(): Activity? {
            return weakTopActivity.get()
        }

        fun getTopRunningActivity(): Activity? {
            return weakTopRunningActivity.get()
        }

        private fun showAD(activity: Activity) {
            // Reading weakTopActivity before any activity is created throws, because it is an
            // unset lateinit; this catch absorbs that, and the throttle below still runs.
            try {
                if (weakTopActivity.get() != null
                    && weakTopActivity.get()?.javaClass == SplashMainActivity::class.java
                ) return
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val currentTime = SystemClock.elapsedRealtime()
            val diff = currentTime - lastShowTime
            // Example: with the last trigger at 10000 ms, a call at 11500 gives a diff of 1500, so
            // nothing is sent; a call at 12000 fires.
            if (diff < 2000) return
            lastShowTime = currentTime
            EventBus.getInstance().sendEvent(AdTriggerEvent())
        }

    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(DemoLife())
        // Initializes only when the "fist" entry in the "home" preferences is non-empty; otherwise
        // initCsj is skipped here.
        if (!TextUtils.isEmpty(
                instance.getSharedPreferences(
                    "home", MODE_PRIVATE
                ).getString("fist", "")
            )
        ) {
            initCsj()
        }

    }

    class DemoLife : ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            weakTopActivity = WeakReference(activity)
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            weakTopRunningActivity = WeakReference(activity)
            // The flag is cleared before the time check, so one background period triggers at most
            // one showAD call.
            if (isBackRunning) {
                isBackRunning = false
                val currentTime = SystemClock.elapsedRealtime()
                val diff = currentTime - backgroundTime
                // With limitTime at 0, any return from the background passes this check.
                if (diff >= limitTime) {
                    backgroundTime = -1L
                    showAD(activity)
                }
            }
        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {
            // Stopping the splash screen is not treated as going to the background.
            if (activity is SplashMainActivity) return
            isBackRunning = BackgroundUtils.isBackground(activity)
            if (isBackRunning) {
                backgroundTime = SystemClock.elapsedRealtime()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

}
