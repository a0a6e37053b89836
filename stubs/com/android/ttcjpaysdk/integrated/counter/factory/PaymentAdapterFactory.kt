package com.android.ttcjpaysdk.integrated.counter.factory

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.empay.proguard.payment.adapter.BaseItemAdapter
import com.bytedance.sdk.empay.proguard.payment.adapter.BaseMethodAdapter
import com.bytedance.sdk.empay.proguard.viewholder.PaymentMethodAddCardViewHolder
import com.bytedance.sdk.empay.proguard.viewholder.PaymentMethodDetailViewHolder
import com.bytedance.sdk.empay.proguard.viewholder.PaymentMethodItemViewHolder
import com.bytedance.sdk.empay.proguard.viewholder.PaymentMethodViewHolder
import com.pangrowth.empay.R

/**
 * Stand-in for the cashier's adapter factory: one row delegate per list, whatever the style type.
 * The item list shows add-card rows with the add-card holder and other rows with the item holder;
 * the confirm list shows every row with the detail holder.
 */
object PaymentAdapterFactory {
    fun createItemAdapter(context: Context, type: Int): BaseItemAdapter = ItemRows(context)

    fun createMethodAdapter(context: Context?, type: Int): BaseMethodAdapter = ConfirmRows(context)

    private class ItemRows(context: Context) : BaseItemAdapter(context) {
        override fun getViewType(position: Int): Int =
            if (getItems()[position].paymentType in setOf("addnormalcard", "addspecificcard")) 1 else 0

        override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = getInflater().inflate(R.layout.cj_pay_item_method_normal_layout, parent, false)
            return if (viewType == 1) PaymentMethodAddCardViewHolder(view) else PaymentMethodItemViewHolder(view)
        }

        override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as PaymentMethodViewHolder).bindData(getItems()[position])
        }

        override fun getItemCount(): Int = getItems().size
    }

    private class ConfirmRows(context: Context?) : BaseMethodAdapter(context) {
        override fun getViewType(position: Int): Int = 0

        override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            PaymentMethodDetailViewHolder(
                getInflater().inflate(R.layout.cj_pay_item_confirm_single_type_layout, parent, false)
            )

        override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as PaymentMethodViewHolder).bindData(getItems()[position])
        }

        override fun getItemCount(): Int = getItems().size
    }
}
