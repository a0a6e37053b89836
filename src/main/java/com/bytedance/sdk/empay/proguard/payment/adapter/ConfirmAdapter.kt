/*
 * Drives the confirm-screen payment list by forwarding row count, view types, holder creation and
 * binding to a BaseMethodAdapter that PaymentAdapterFactory picks from the type argument. The
 * loading, editing, expand and show-more flags live in the companion, so every instance shares
 * them. Each flag setter refreshes the whole list. Listeners reach holders only when holders are
 * created, so set them before the list is first laid out.
 */
package com.bytedance.sdk.empay.proguard.payment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.android.ttcjpaysdk.integrated.counter.factory.PaymentAdapterFactory
import com.bytedance.sdk.empay.proguard.viewholder.PaymentMethodDetailViewHolder
import com.bytedance.sdk.empay.proguard.viewholder.PaymentMethodViewHolder
import com.pangrowth.empay.R

class ConfirmAdapter(
    private val context: Context?,
    private val type: Int,
    private var showCount: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Companion fields belong to the class, not to one adapter: startEditing on one instance
         * is seen by all others through isEditingShown.
         */
        private var isEditing = false

        @Volatile
        private var isLoading = false

        private var isExpand = false
        private var isShowMoreBankCard = false

        fun isLoadingShown(): Boolean {
            return isLoading
        }

        fun isEditingShown(): Boolean {
            return isEditing
        }
    }

    private var mListener: ItemActionListener? = null
    private var mSelectListener: SelectionCallback? = null
    private var mExposureCallback: ExposureCallback? = null

    private var mAdapter: BaseMethodAdapter? = null
    private val mInflater = LayoutInflater.from(context)

    init {
        mAdapter = PaymentAdapterFactory.createMethodAdapter(context, type)
        mAdapter?.setShowNum(showCount)
        // Building a new adapter clears expand and show-more for every live instance, while
        // editing and loading keep their values.
        isExpand = false
        isShowMoreBankCard = false
    }

    fun setListener(listener: ItemActionListener?) {
        mListener = listener
    }

    fun setSelectionCallback(listener: SelectionCallback?) {
        mSelectListener = listener
    }

    fun setExposureCallback(listener: ExposureCallback?) {
        mExposureCallback = listener
    }

    // 隐藏正在加载中普通卡样式
    fun hideLoading() {
        isLoading = false
        notifyDataSetChanged()
    }

    // 重置正在编辑的样式
    fun stopEditing() {
        isEditing = false
        notifyDataSetChanged()
    }

    // 设置正在编辑的样式
    fun startEditing() {
        isEditing = true
        notifyDataSetChanged()
    }

    // 重置“显示全部”样式
    fun clearExpanded() {
        isExpand = false
        notifyDataSetChanged()
    }

    // 重置"展开”样式
    fun clearShowingMore() {
        isShowMoreBankCard = false
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // With no delegate the list reports zero rows, so RecyclerView requests no holders.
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
        // Only PaymentMethodViewHolder instances get the three callbacks. A holder created before
        // a setter call keeps the old value.
        if (holder is PaymentMethodViewHolder) {
            holder.setClickListener(mListener)
            holder.setSelectListener(mSelectListener)
            holder.setExposureCallback(mExposureCallback)
        }
        // Reached only when mAdapter is null, since the delegate's createViewHolder is declared to
        // return a non-null holder.
        if (holder == null) {
            val view = mInflater.inflate(
                R.layout.cj_pay_item_confirm_single_type_layout, parent, false
            )
            holder = PaymentMethodDetailViewHolder(view)
        }

        return holder
    }

    fun setItems(items: ArrayList<PaymentMethodInfo>) {
        mAdapter?.setItems(items)
        notifyDataSetChanged()
    }

    fun showLoading() {
        isLoading = true
        notifyDataSetChanged()
    }

    interface ItemActionListener {
        fun onClick(info: PaymentMethodInfo)

        fun onDelete(info: PaymentMethodInfo)

        fun onChange(info: PaymentMethodInfo)
    }

    interface SelectionCallback
    interface ExposureCallback
}
