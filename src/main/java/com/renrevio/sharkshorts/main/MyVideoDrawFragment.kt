/*
 * Hosts the SDK's draw video widget inside this fragment's container. Setup starts either right
 * after the view is created, when DPSdk already reports success, or later from an SdkStartEvent on
 * the EventBus. Both routes go through init, whose flag allows only one build. initDrawWidget then
 * polls DPHolder.isDPStarted every 100 ms, builds the widget through DPHolder and swaps its
 * fragment into fl_container. After that, resume, pause, visibility-hint and hidden changes are
 * passed on by hand to the widget's fragment.
 */
package com.renrevio.sharkshorts.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.bling.shortvideo.R
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.renrevio.sharkshorts.video.utils.DPHolder
import unnamed.AppEvent
import unnamed.EventBus
import unnamed.SdkStartEvent

class MyVideoDrawFragment : Fragment() {

    /**
     * Stays null until initDrawWidget builds the widget, and every forwarder below uses safe
     * calls, so each does nothing before then.
     */
    private var dpWidget: IDPWidget? = null

    /**
     * init sets this before building. Only the polling branch clears it when it finds no view, so
     * a later init can retry.
     */
    private var isInited = false

    /**
     * Held in a property so the same listener instance is both added and removed from the
     * EventBus.
     */
    val startListener: (AppEvent) -> Unit = { event ->
        if (event is SdkStartEvent) {
            if (event.success) {
                init()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(context).inflate(R.layout.media_fragment_wrapper, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is registered before the direct check, so a start that finishes after the
        // check still reaches init.
        EventBus.getInstance().addListener(startListener)
        if (DPSdk.isStartSuccess()) {
            init()
        }
    }

    fun init() {
        // Both the event and the direct check can call this. The flag stops a second widget from
        // being built; polling that stops with the view clears it.
        if (isInited) return
        isInited = true
        initDrawWidget()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().removeListener(startListener)
    }

    private fun initDrawWidget() {
        // Retry until the SDK has started
        if (!DPHolder.isDPStarted) {
            // Polls every 100 ms. If the view is gone, postDelayed is skipped and the polling
            // stops, so a recreated view starts it again.
            if (view?.postDelayed({ initDrawWidget() }, 100) == null) isInited = false
            return
        }
        val params = DPWidgetDrawParams.obtain()
            .adOffset(0)
            .drawContentType(1)
            .liveAdCodeId("YOUR_LIVE_AD_CODE_ID")
            .showGuide(true)
        // The object returned by hideClose is the one that gets the listener and is passed to
        // buildDrawWidget.
        val widgetParams = params.hideClose(true, null)
        widgetParams.listener(object : IDPDrawListener() {
            override fun onDPRequestStart(map: Map<String, Any>?) {
            }
            override fun onDPRequestSuccess(list: List<Map<String, Any>>) {
            }
            override fun onDPRequestFail(code: Int, msg: String, map: Map<String, Any>?) {
            }
            override fun onDPClose() {
            }
            override fun onDPVideoCompletion(map: Map<String, Any>) {
            }
            override fun onDPVideoPlay(map: Map<String, Any>) {
            }
            override fun onDPVideoPause(map: Map<String, Any>) {
            }
            override fun onDPVideoOver(map: Map<String, Any>) {
            }
            override fun onDPVideoContinue(map: Map<String, Any>) {
            }

            override fun onDPClickAvatar(map: Map<String, Any>) {
            }

            override fun onDPClickLike(isLike: Boolean, map: Map<String, Any>) {
            }

            override fun onDPClickComment(map: Map<String, Any>) {
            }

            override fun onDPClickAuthorName(map: Map<String, Any>) {
            }

            override fun onDPClickShare(map: MutableMap<String, Any>?) {
            }

            override fun onDPRefreshFinish() {
            }

            override fun onDPPageChange(position: Int) {
            }

            override fun onChannelTabChange(channel: Int) {
            }
        })
        // This may return null. The hint is copied at once, so the new fragment starts with this
        // fragment's current visibility.
        dpWidget = DPHolder.buildDrawWidget(widgetParams)
        (dpWidget?.fragment)?.userVisibleHint = userVisibleHint
        // Returns here when no widget was built. isInited stays true, so init will not try again.
        dpWidget?:return
        // childFragmentManager needs this fragment attached to a host. A widget built after
        // detaching stays in dpWidget but is never shown.
        if (!isAdded) return
        val target = dpWidget!!
        val fragmentTransaction: FragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fl_container, target.fragment)
        // Commits synchronously and accepts state that is already saved, so the widget's fragment
        // is in place before this returns, even when polling ends late.
        fragmentTransaction.commitNowAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
        dpWidget?.fragment?.onResume()
    }

    override fun onPause() {
        super.onPause()
        dpWidget?.fragment?.onPause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Keeps the child's hint in step with this fragment's, as the build step does once.
        dpWidget?.fragment?.userVisibleHint = isVisibleToUser
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        dpWidget?.fragment?.onHiddenChanged(hidden)
    }

    companion object {
        const val TAG = "DrawFragment"
    }
}
