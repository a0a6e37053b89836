/*
 * Drives a payment-method list panel with a title bar: the back arrow, title, list and loading
 * views are looked up once from the given content view when the panel is built. bindData sets the
 * back icon and the title text. The back click may report an action and then asks the hosting
 * Activity to go back. getRecyclerView hands out the list view.
 */
package com.bytedance.sdk.empay.proguard.counter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView
import com.android.ttcjpaysdk.base.ui.widget.ExtendRecyclerView
import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean
import com.bytedance.sdk.empay.proguard.counterbase.BaseCounterPanel
import com.bytedance.sdk.empay.proguard.util.ViewClickUtils
import com.pangrowth.empay.R

class CounterMethodPanel(contentView: View) : BaseCounterPanel(contentView) {
    /**
     * These views are resolved at construction, so contentView must already hold every id;
     * assigning a missing view to these non-null properties throws there.
     */
    private val backButton: ImageView = contentView.findViewById(R.id.cj_pay_back_view)
    private val titleView: TextView = contentView.findViewById(R.id.cj_pay_middle_title)
    private val paymentMethodRecyclerView: ExtendRecyclerView = contentView.findViewById(R.id.cj_pay_payment_method_recycler_view)
    private val loadingView: CJPayTextLoadingView = contentView.findViewById(R.id.cj_pay_loading_view)

    private fun initBackButton() {
        backButton.setImageResource(R.drawable.cj_pay_icon_titlebar_left_arrow)
    }

    private fun initTitle() {
        // If there is no context, the title is set to an empty string rather than keeping its
        // earlier text.
        val title = context?.resources?.getString(R.string.cj_pay_title_more_card) ?: ""
        titleView.text = title
    }

    override fun getLayoutId(): Int {
        return R.layout.cj_pay_fragment_integrated_method_style
    }

    override fun initListeners() {
        ViewClickUtils.setOnClick(backButton) {
            // Only the report depends on shouldTrackBack; back navigation is attempted either way.
            if (shouldTrackBack()) {
                reportAction(2)
            }
            (context as? Activity)?.onBackPressed()
        }
    }

    /**
     * cashierResponse is never read, so a null response binds the same way as any other.
     */
    override fun bindData(cashierResponse: CounterResponseBean?) {
        initBackButton()
        initTitle()
    }

    override fun getRecyclerView(): ExtendRecyclerView {
        return paymentMethodRecyclerView
    }
}
