/*
 * Same delegate base as BaseItemAdapter, used by ConfirmAdapter: it keeps a copied payment-method
 * list, an inflater from the context, and a display count that ConfirmAdapter sets once right
 * after creation.
 */
package com.bytedance.sdk.empay.proguard.payment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo

abstract class BaseMethodAdapter(context: Context?) {

    companion object {}

    private val items = ArrayList<PaymentMethodInfo>()
    private val inflater = LayoutInflater.from(context)
    private var showNum = 0

    /**
     * Returns the live list, not a copy, so edits made through it show on the next bind.
     */
    fun getItems(): ArrayList<PaymentMethodInfo> {
        return items
    }

    fun getInflater(): LayoutInflater {
        return inflater
    }

    fun setShowNum(showNum: Int) {
        this.showNum = showNum
    }

    abstract fun getViewType(position: Int): Int

    abstract fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    abstract fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    abstract fun getItemCount(): Int

    open fun setItems(items: ArrayList<PaymentMethodInfo>) {
        this.items.clear()
        this.items.addAll(items)
    }

}
