/*
 * init creates the widget. It runs at view creation if the SDK has already started, or later when
 * a successful DjxInitEvent arrives. Subclasses override only createWidget to host a different
 * widget.
 */
package com.renrevio.sharkshorts.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bling.shortvideo.R
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import unnamed.DjxInitEvent
import unnamed.EventBus
import unnamed.EventListener

/**
 * Theatre tab: hosts the drama SDK's home widget once the SDK has started.
 */
open class MyDramaHomeFragment : Fragment() {

    private var widget: IDJXWidget? = null

    private val listener = EventListener { event ->
        if (event is DjxInitEvent && event.success) {
            init()
        }
    }

    open fun createWidget(): IDJXWidget = DJXSdk.factory().createDramaHome()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.media_fragment_wrapper, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering before the start check means a start finishing in between is not missed; if
        // both paths fire, init's widget check makes the second call do nothing.
        EventBus.getInstance().addListener(listener)
        if (DJXSdk.isStartSuccess()) {
            init()
        }
    }

    private fun init() {
        if (widget != null || !isAdded) return
        val target = createWidget()
        widget = target
        // Runs at once and tolerates saved state, so an init event arriving after
        // onSaveInstanceState does not throw.
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_container, target.fragment)
            .commitNowAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().removeListener(listener)
    }
}
