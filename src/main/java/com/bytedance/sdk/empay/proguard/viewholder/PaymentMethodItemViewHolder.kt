/*
 * Binds one row of the compact payment-method list. It covers the icon, helper-computed margins,
 * title, label and subtitle, a voucher label, colours, click listeners, the arrow or checkbox, and
 * a spinner on add-card rows. A row counts as usable only when its card is available and not in
 * the pinned list. Clicks go to the expand listener: onClick for quickpay rows and onDelete for
 * addspecificcard rows. getIcon and getUnableMask expose the icon views to subclasses, and the
 * add-card holder also overrides loadIcon and createClickListener. Order inside bindData matters:
 * the voucher label must follow bindAmountTexts to hide its subtitle, and the add-card spinner
 * must follow updateIconVisibility to override the arrow.
 */
package com.bytedance.sdk.empay.proguard.viewholder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.ttcjpaysdk.base.theme.widget.CJPayCircleCheckBox
import com.android.ttcjpaysdk.integrated.counter.CounterViewStyleHelper
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.bytedance.sdk.empay.proguard.cashier.PaymentCardViewHelper
import com.bytedance.sdk.empay.proguard.cashier.PaymentMethodBuilder
import com.pangrowth.empay.R

import unnamed.CJPayGlobalHolder
import unnamed.DisplayUtils

open class PaymentMethodItemViewHolder(itemView: View) : PaymentMethodViewHolder(itemView) {
    private val context: Context = itemView.context
    private val iconLayout: FrameLayout =
        itemView.findViewById(R.id.cj_pay_payment_method_icon_layout)
    private val icon: ImageView =
        itemView.findViewById(R.id.cj_pay_payment_method_icon)
    private val unableMask: ImageView =
        itemView.findViewById(R.id.cj_pay_payment_method_icon_unable_mask)
    private val contentLayout: LinearLayout =
        itemView.findViewById(R.id.cj_pay_payment_method_content_layout)
    private val title: TextView =
        itemView.findViewById(R.id.cj_pay_payment_method_title)
    private val recommendIcon: TextView =
        itemView.findViewById(R.id.cj_pay_payment_method_recommend_icon)
    private val subTitle: TextView =
        itemView.findViewById(R.id.cj_pay_payment_method_sub_title)
    private val subTitleIcon: TextView =
        itemView.findViewById(R.id.cj_pay_payment_method_sub_title_icon)
    private val arrow: ImageView =
        itemView.findViewById(R.id.cj_pay_payment_method_arrow)
    private val loading: ProgressBar =
        itemView.findViewById(R.id.cj_pay_payment_method_loading)
    private val checkbox: CJPayCircleCheckBox =
        itemView.findViewById(R.id.cj_pay_payment_method_checkbox)
    private val bottomDivider: View =
        itemView.findViewById(R.id.cj_pay_bottom_divider)

    /**
     * Null info leaves the views as they are. An empty voucher label hides only subTitleIcon and
     * keeps the subtitle from bindAmountTexts. A non-empty one replaces the subtitle.
     */
    private fun showVoucherLabel(info: PaymentMethodInfo?) {
        if (info == null) {
            return
        } else {
            if (TextUtils.isEmpty(info.voucher_info.vouchers_label)) {
                this.subTitleIcon.setVisibility(View.GONE)
                return
            } else {
                this.subTitle.setVisibility(View.GONE)
                this.subTitleIcon.setVisibility(View.VISIBLE)
                this.subTitleIcon.setText(info.voucher_info.vouchers_label)
            }
        }
    }

    /**
     * For quickpay, the checkbox shows only when the row is checked and its card is not pinned as
     * insufficient. Otherwise neither control shows. Add-card rows show the arrow, and every other type shows
     * the checkbox.
     */
    private fun updateIconVisibility(info: PaymentMethodInfo) {
        if ("quickpay" == info.paymentType) {
            if (info.isChecked && !PaymentMethodBuilder.isInPinnedList(info.card_no)) {
                this.arrow.setVisibility(View.GONE)
                this.checkbox.setVisibility(View.VISIBLE)
            } else {
                this.arrow.setVisibility(View.GONE)
                this.checkbox.setVisibility(View.GONE)
            }
        } else if ("addnormalcard" == info.paymentType || "addspecificcard" == info.paymentType) {
            this.arrow.setVisibility(View.VISIBLE)
            this.checkbox.setVisibility(View.GONE)
        } else {
            this.arrow.setVisibility(View.GONE)
            this.checkbox.setVisibility(View.VISIBLE)
        }
        (bottomDivider.layoutParams as RelativeLayout.LayoutParams).setMargins(
            DisplayUtils.dipToPx(context, 16.0f),
            0,
            0,
            0
        )
    }

    override fun bindData(info: PaymentMethodInfo) {
        super.bindData(info)
        PaymentCardViewHelper.setIconSize(iconLayout, icon, unableMask, DisplayUtils.dipToPx(context, 24.0f))
        loadIcon(info)
        // The helper picks the icon margins from info, unlike the detail holder's inline rule.
        PaymentCardViewHelper.applyItemMargins(context, info, iconLayout)
        val hasMarkText = PaymentCardViewHelper.bindTitleText(
            context, title, recommendIcon, info.title, info.mark,
            120.0f, "quickpay" == info.paymentType
        )
        PaymentCardViewHelper.bindText(context, recommendIcon, info.mark)

        // This holder reserves 96dp for the other views, so its subtitle gets 12dp more room than
        // in the detail holder.
        val maxWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dipToPx(context, 96.0f)
        val isPinned = PaymentMethodBuilder.isInPinnedList(info.card_no)
        // part of the title between the brackets
        val titleLeft = if (hasMarkText)
            // With limit 0 the trailing empty string is kept. Example: "Bank(1234)" gives
            // ["Bank","1234",""], and index 1 is "1234". When hasMarkText is true, the title needs
            // at least one bracket.
            Regex("[（|）|(|)]").split(info.title, 0)[1]
        else null
        PaymentCardViewHelper.bindAmountTexts(
            context, subTitle, subTitleIcon,
            info.sub_title_icon, info.sub_title,
            maxWidth, isPinned, titleLeft
        )
        // This runs after bindAmountTexts so a voucher label can replace the subtitle it set.
        showVoucherLabel(info)
        // Checked state is set before updateTextColors, which does not clear it on unusable rows.
        checkbox.setChecked(info.isChecked)
        // The spinner is reset on every bind. Only the add-card block below turns it back on.
        loading.setVisibility(View.GONE)

        updateTextColors(info, hasMarkText)
        updateIconVisibility(info)

        // Add-card rows use isShowLoading rather than isLoading. The block runs after
        // updateIconVisibility, so the spinner replaces the arrow that method just showed.
        if ("addnormalcard" == info.paymentType || "addspecificcard" == info.paymentType) {
            if (info.isShowLoading) {
                arrow.setVisibility(View.GONE)
                loading.setVisibility(View.VISIBLE)
            } else {
                arrow.setVisibility(View.VISIBLE)
                loading.setVisibility(View.GONE)
            }
        }
    }

    open fun loadIcon(info: PaymentMethodInfo) {
        PaymentCardViewHelper.loadIconPair(
            icon, unableMask, info.icon_url, isCardUsable(info)
        )
    }

    /**
     * The add-card subclass uses both getters to draw its own icon and mask.
     */
    fun getIcon(): ImageView = this.icon

    fun getUnableMask(): ImageView = this.unableMask

    /**
     * A new listener is created per call with this bind's info. The listener does nothing for
     * types other than quickpay and addspecificcard, addnormalcard included.
     */
    open fun createClickListener(info: PaymentMethodInfo): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View) {
                if ("quickpay" == info.paymentType) {
                    val expandListener = this@PaymentMethodItemViewHolder.getExpandListener();
                    if (expandListener != null) {
                        expandListener.onClick(info)
                    }
                } else if ("addspecificcard" == info.paymentType) {
                    val expandListener = this@PaymentMethodItemViewHolder.getExpandListener();
                    if (expandListener != null) {
                        expandListener.onDelete(info)
                    }
                }
            }
        }
    }

    /**
     * Usable means the card is available and not pinned as insufficient.
     */
    fun isCardUsable(info: PaymentMethodInfo): Boolean {
        val isPinned = PaymentMethodBuilder.isInPinnedList(info.card_no)
        // Inactive cards are not usable here, so they get disabled colours and no listeners.
        return info.isCardAvailable() && !isPinned
    }

    /**
     * When hasMarkText is true, the subtitle uses the title's black instead of the theme or gray
     * colour.
     */
    private fun updateTextColors(info: PaymentMethodInfo, hasMarkText: Boolean) {
        val usable = isCardUsable(info)
        CounterViewStyleHelper.setLabelEnabled(recommendIcon, context, usable, 5)
        CounterViewStyleHelper.setLabelEnabled(subTitleIcon, context, usable, 5)
        if (usable) {
            // The colours are read from resources inline, so a subclass cannot override them the
            // way it can in the detail holder.
            val blackColor = context.getResources().getColor(R.color.cj_pay_color_black_34)
            title.setTextColor(blackColor)
            try {
                if (CJPayGlobalHolder.counterResponseBean != null
                    && !TextUtils.isEmpty(CJPayGlobalHolder.counterResponseBean.data.cashdesk_show_conf.theme.pay_type_msg_color)
                ) {
                    val subTitleColor =
                        if (hasMarkText) blackColor else Color.parseColor(CJPayGlobalHolder.counterResponseBean.data.cashdesk_show_conf.theme.pay_type_msg_color)
                    this.subTitle.setTextColor(subTitleColor)
                } else {
                    // Without a theme colour, the fallback subtitle colour is the literal
                    // "#999999", not the gray resource.
                    this.subTitle.setTextColor(if (hasMarkText) blackColor else Color.parseColor("#999999"))
                }
            } catch (e: Exception) {
                // Any exception, such as parseColor rejecting the theme string, falls back to the
                // same "#999999".
                this.subTitle.setTextColor(if (!hasMarkText) Color.parseColor("#999999") else blackColor)
            }
            // Unlike the detail holder, this branch leaves the checkbox's circle style and checked
            // state as bindData set them.
            checkbox.setEnabled(true)
            itemView.setOnClickListener(createClickListener(info))
            checkbox.setOnClickListener(createClickListener(info))
            return
        }
        // Unusable rows lose both listeners, so taps on the row and the checkbox do nothing.
        val disabledColor = context.getResources().getColor(R.color.cj_pay_color_gray_202)
        this.title.setTextColor(disabledColor)
        this.subTitle.setTextColor(context.getResources().getColor(R.color.cj_pay_color_gray_202))
        this.checkbox.setEnabled(false)
        this.itemView.setOnClickListener(null)
        this.checkbox.setOnClickListener(null)
    }
}
