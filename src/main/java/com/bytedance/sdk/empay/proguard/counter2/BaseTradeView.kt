/*
 * Abstract base for a trade screen view that inflates its layout into a given content view when
 * constructed and leaves lifecycle, loading and text display to subclasses. Its controller,
 * dispose handler and toggle listener are set only through their setter methods. cancelPending
 * uses the handler and the toggle listener.
 */
package com.bytedance.sdk.empay.proguard.counter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryBean

import unnamed.ViewComponent

/**
 * contentView must be a ViewGroup, or the cast in init throws.
 */
abstract class BaseTradeView(contentView:View, resLayout: Int):
    ViewComponent(contentView) {

    abstract fun onBind()

    abstract fun onShow()

    abstract fun onHide()

    abstract fun onRefresh()

    abstract fun onReset()

    abstract fun onStart()

    abstract fun onStop()

    abstract fun onPause()

    abstract fun onResume()

    abstract fun onClose()



    abstract fun setLoading(isLoading: Boolean)

    var displayDataBean: TradeQueryBean? = null

    var control: com.bytedance.sdk.empay.proguard.trade.TradeController.Control? = null
        private set

    fun setTradeControl(control: com.bytedance.sdk.empay.proguard.trade.TradeController.Control?) {
        this.control = control

    }

    var handler: com.bytedance.sdk.empay.proguard.cashier.DisposeHandler? = null
        private set

    fun setDispose(handler: com.bytedance.sdk.empay.proguard.cashier.DisposeHandler?){
        this.handler = handler
    }

    var switchListener: SwitchListener? = null
        private set

    fun setToggleListener(switchListener: SwitchListener?){
        this.switchListener = switchListener
    }

    var inputListener: InputListener? = null

    interface SwitchListener{
        fun onToggle(show : Boolean)
    }

    interface InputListener{
        fun onInput(text: String)
    }


    var content: String? = null

    abstract fun showText(text: String)


    var enabled:Boolean = false


    /**
     * Either step is skipped when its field is unset, and the listener is told to hide after the
     * handler is cancelled.
     */
    open fun cancelPending() {
        handler?.cancel()
        switchListener?.onToggle(false)
    }


    init {
        val inflater = LayoutInflater.from(getContext());

        // Passing contentView as root attaches the inflated layout to it as a child.
        inflater.inflate(resLayout,contentView as ViewGroup);
    }

}
