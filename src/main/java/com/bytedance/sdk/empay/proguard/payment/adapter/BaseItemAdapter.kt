/*
 * Base for delegates that a RecyclerView adapter forwards row count, view type, holder creation
 * and binding to; it owns the payment-method list and an inflater built from the given context for
 * subclasses to use.
 */
package com.bytedance.sdk.empay.proguard.payment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo

abstract class BaseItemAdapter(context: Context?) {
    private val items = ArrayList<PaymentMethodInfo>()
    private val inflater = LayoutInflater.from(context)

    fun getItems(): ArrayList<PaymentMethodInfo> {
        return items
    }

    fun getInflater(): LayoutInflater {
        return inflater
    }

    abstract fun getViewType(position: Int): Int

    abstract fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    abstract fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    abstract fun getItemCount(): Int

    /**
     * Copies the elements, so later changes to the caller's list have no effect here; passing
     * getItems() itself leaves the list empty, because clear() runs first.
     */
    open fun setItems(items: ArrayList<PaymentMethodInfo>) {
        this.items.clear()
        this.items.addAll(items)
    }
}
