/*
 * Forwards the method list's row count, view types, holder creation and binding to a
 * BaseItemAdapter that PaymentAdapterFactory picks for the type argument. This class adds listener
 * wiring and a fallback layout. setItems copies the list into the delegate and refreshes every
 * row. The MethodListener is handed to PaymentMethodViewHolder as its expand listener at creation,
 * so set it before rows are built.
 */
package com.bytedance.sdk.empay.proguard.payment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.factory.PaymentAdapterFactory
import com.bytedance.sdk.empay.proguard.viewholder.PaymentMethodItemViewHolder
import com.bytedance.sdk.empay.proguard.viewholder.PaymentMethodViewHolder
import com.pangrowth.empay.R

class MethodAdapter(private val context: Context, private val type: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mListener: MethodListener? = null

    private val mInflater = LayoutInflater.from(context)
    private var mAdapter: BaseItemAdapter? = null

    init {
        mAdapter = PaymentAdapterFactory.createItemAdapter(context, type)
    }

    fun setListener(listener: MethodListener?) {
        mListener = listener
    }

    override fun getItemCount(): Int {
        return mAdapter?.getItemCount() ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return mAdapter?.getViewType(position) ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        mAdapter?.bindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder = mAdapter?.createViewHolder(parent, viewType)

        if (holder is PaymentMethodViewHolder) {
            holder.setExpandListener(mListener)
        }

        // Only when mAdapter is null; the fallback row is a PaymentMethodItemViewHolder on the
        // normal layout.
        if (holder == null) {
            val view = mInflater.inflate(R.layout.cj_pay_item_method_normal_layout, parent, false)
            holder = PaymentMethodItemViewHolder(view)
        }

        return holder
    }

    fun setItems(items: ArrayList<PaymentMethodInfo>) {
        mAdapter?.setItems(items)
        notifyDataSetChanged()
    }

    /**
     * Ids equal positions: the item at position 3 gets id 3, and after position 0 is removed the
     * next item takes id 0, so an id follows the slot, not the item.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface MethodListener {
        fun onClick(info: PaymentMethodInfo)

        fun onDelete(info: PaymentMethodInfo)
    }

}
