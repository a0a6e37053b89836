/*
 * Turns the item row into an add-card row. The icon is a fixed drawable rather than a loaded
 * image, and a tap hands the row to the expand listener's onDelete. The parent's bindData calls
 * loadIcon and createClickListener through virtual dispatch, so both overrides take effect during
 * the parent's normal bind.
 */
package com.bytedance.sdk.empay.proguard.viewholder

import android.view.View
import android.widget.ImageView

import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.pangrowth.empay.R

open class PaymentMethodAddCardViewHolder(itemView: View) :
    PaymentMethodItemViewHolder(itemView) {
    override fun bindData(info: PaymentMethodInfo) {
        super.bindData(info);
    }

    override fun loadIcon(info: PaymentMethodInfo) {
        // Type 0 is passed. The mask follows the parent's isCardUsable, which requires an
        // available card that is not in the pinned list.
        setAddCardIcon(0, getIcon(), getUnableMask(), isCardUsable(info))
    }

    override fun createClickListener(info: PaymentMethodInfo): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View) {
                // If no expand listener is attached, the tap does nothing.
                val expandListener = this@PaymentMethodAddCardViewHolder.getExpandListener();
                if (expandListener != null) {
                    expandListener.onDelete(info)
                }
            }
        }
    }

    /**
     * Does nothing if either view is null. The mask is GONE when usable is true and VISIBLE
     * otherwise.
     */
    private fun setAddCardIcon(type: Int, icon: ImageView?, unableMask: ImageView?, usable: Boolean) {
        if (icon != null && unableMask != null) {
            if (type != 0) {
                icon.setImageResource(R.drawable.cj_pay_icon_add_new_style)
            } else {
                icon.setImageResource(R.drawable.cj_pay_icon_add_new_style)
            }
            if (usable) {
                unableMask.setVisibility(View.GONE)
            } else {
                unableMask.setVisibility(View.VISIBLE)
            }
        }
    }
}
