/*
 * Base RecyclerView holder for payment-method rows; it holds the callbacks the adapters hand it,
 * and subclasses fill the row by overriding bindData.
 */
package com.bytedance.sdk.empay.proguard.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.bytedance.sdk.empay.proguard.payment.adapter.ConfirmAdapter
import com.bytedance.sdk.empay.proguard.payment.adapter.MethodAdapter

open class PaymentMethodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each callback is nullable, and passing null to its setter clears it.
     */
    private var exposureCallback: ConfirmAdapter.ExposureCallback? = null
    private var selectListener: ConfirmAdapter.SelectionCallback? = null
    private var clickListener: ConfirmAdapter.ItemActionListener? = null
    private var expandListener: MethodAdapter.MethodListener? = null

    /**
     * The base version binds nothing, so a row bound by this class keeps its inflated content.
     */
    open fun bindData(info: PaymentMethodInfo) {}

    /**
     * Only the expand and click listeners can be read back through getters.
     */
    fun getExpandListener(): MethodAdapter.MethodListener? = expandListener

    fun setExpandListener(listener: MethodAdapter.MethodListener?) {
        this.expandListener = listener
    }

    fun setClickListener(listener: ConfirmAdapter.ItemActionListener?) {
        this.clickListener = listener
    }
    fun getClickListener(): ConfirmAdapter.ItemActionListener? = clickListener

    fun setExposureCallback(callback: ConfirmAdapter.ExposureCallback?) {
        this.exposureCallback = callback
    }

    fun setSelectListener(listener: ConfirmAdapter.SelectionCallback?) {
        this.selectListener = listener
    }
}
