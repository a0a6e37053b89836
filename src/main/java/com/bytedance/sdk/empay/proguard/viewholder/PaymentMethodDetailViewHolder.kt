/*
 * Binds one row of the detailed payment-method list. It sizes and loads the icon, sets the icon
 * margins, fills the title, label and subtitle, then applies colours and click listeners. It also
 * shows the arrow, checkbox or spinner for the payment type and handles the signed-withholding
 * state. bindData runs these steps in a fixed order. updateTextColors attaches listeners only to
 * usable rows, updatePaymentTypeViews sets the arrow visibility, and updateLoading reads that
 * visibility, so it must run last of the three. Here a card counts as usable when it is available
 * or inactive and not in PaymentMethodBuilder's pinned list, which is wider than the item holder's
 * rule. The colour getters are open, so a subclass can change the palette.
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

open class PaymentMethodDetailViewHolder(itemView: View) :
    PaymentMethodViewHolder(itemView) {
    /**
     * The views are looked up once per holder and reused on every bind. Each bind must therefore
     * set every visibility it may have changed on an earlier row.
     */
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

    override fun bindData(info: PaymentMethodInfo) {
        super.bindData(info);
        // The icon frame is sized to 24dp before loadIcon, so the image and mask fill the same
        // box.
        PaymentCardViewHelper.setIconSize(iconLayout, icon, unableMask, DisplayUtils.dipToPx(context, 24.0f))
        loadIcon(info)
        // && binds tighter than ||. The tight 16dp margins apply when the title and mark are both
        // empty, or when sub_title and sub_title_icon are both empty. Example: title "Card", empty
        // sub_title and empty sub_title_icon give 16dp on all sides. Any row with both a title and
        // a subtitle gets 18dp top and bottom.
        if (TextUtils.isEmpty(info.title) && TextUtils.isEmpty(info.mark) || TextUtils.isEmpty(
                info.sub_title
            ) && TextUtils.isEmpty(info.sub_title_icon)
        ) {
            (iconLayout.layoutParams as RelativeLayout.LayoutParams).setMargins(
                DisplayUtils.dipToPx(context, 16.0f),
                DisplayUtils.dipToPx(context, 16.0f),
                DisplayUtils.dipToPx(context, 16.0f),
                DisplayUtils.dipToPx(context, 16.0f)
            )
        } else {
            (iconLayout.layoutParams as RelativeLayout.LayoutParams).setMargins(
                DisplayUtils.dipToPx(context, 16.0f),
                DisplayUtils.dipToPx(context, 18.0f),
                DisplayUtils.dipToPx(context, 16.0f),
                DisplayUtils.dipToPx(context, 18.0f)
            )
        }
        // The returned flag drives the bracket split below and the subtitle colour in
        // updateTextColors. 120 is the width passed to the helper, and the last argument marks
        // quickpay rows.
        val hasMarkText = PaymentCardViewHelper.bindTitleText(
            context, title, recommendIcon, info.title, info.mark, 120.0f,
            "quickpay" == info.paymentType
        )
        PaymentCardViewHelper.bindText(context, recommendIcon, info.mark)

        // The subtitle gets the screen width less 108dp. Example: if 108dp converts to 324px on a
        // 1080px-wide screen, 756px remain.
        val maxWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dipToPx(context, 108.0f)
        val isPinned = isCardPinned(info.card_no)
        // part of the title between the brackets
        val titleLeft = if (hasMarkText)
            // The character class matches full-width and ASCII brackets and a literal "|".
            // Example: "Bank(1234)" splits to ["Bank","1234",""], the trailing empty string is
            // dropped, and index 1 yields "1234". When hasMarkText is true, the title must contain
            // at least one bracket for index 1 to exist.
            info.title.split("[（|）|(|)]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
        else null
        PaymentCardViewHelper.bindAmountTexts(
            context, subTitle, subTitleIcon,
            info.sub_title_icon, info.sub_title,
            maxWidth, isPinned, titleLeft
        )
        updateTextColors(info, hasMarkText)
        updatePaymentTypeViews(info)
        // The divider is shown on every bind, whatever the type.
        bottomDivider.setVisibility(View.VISIBLE)
        // Reset on every bind so a recycled row does not keep a spinner.
        loading.setVisibility(View.GONE)
        // This must follow updatePaymentTypeViews, because updateLoading acts only when the arrow
        // is visible.
        updateLoading(info.isLoading)
        // Signed-withholding rows overwrite the mark text set above with the signed string and
        // restyle the label. The checkbox goes to its signed state, and the click listener ignores
        // taps on these rows.
        if (info.is_sign_withholding) {
            PaymentCardViewHelper.bindText(
                context, recommendIcon,
                context.getResources().getString(R.string.cj_pay_counter_outer_pay_signed)
            )
            CounterViewStyleHelper.setLabelColors(
                recommendIcon,
                context,
                "#7E161823",
                "#7E161823",
                "#00000000",
                2.0f
            )
            checkbox.setSignedState()
        }
    }

    /**
     * Open so subclasses can swap the icon. The mask follows isCardUsable, so inactive cards are
     * not masked here.
     */
    open fun loadIcon(info: PaymentMethodInfo) {
        PaymentCardViewHelper.loadIconPair(
            icon, unableMask, info.icon_url,
            isCardUsable(info)
        )
    }

    /**
     * The three colour getters read resources on each call, and updateTextColors uses them as its
     * palette.
     */
    open fun getBlackColor(): Int = context.getResources().getColor(R.color.cj_pay_color_black_34)

    open fun getGrayColor(): Int = context.getResources().getColor(R.color.cj_pay_color_gray_153)

    open fun getDisabledColor(): Int = context.getResources().getColor(R.color.cj_pay_color_gray_202)

    /**
     * Balance shows the checkbox only when available. Inactive quickpay cards show the arrow, and
     * available ones not pinned as insufficient show the checkbox. Qrcode always shows the arrow.
     */
    private fun updatePaymentTypeViews(info: PaymentMethodInfo) {
        // Balance rows never show the arrow.
        if ("balance" == info.paymentType) {
            arrow.setVisibility(View.GONE)
            if (info.isCardAvailable()) {
                checkbox.setVisibility(View.VISIBLE)
            } else {
                checkbox.setVisibility(View.GONE)
            }
        } else if ("quickpay" == info.paymentType) {
            // The inactive check comes first, so an inactive card shows the arrow even if it also
            // counts as available.
            if (info.isCardInactive()) {
                arrow.setVisibility(View.VISIBLE)
                checkbox.setVisibility(View.GONE)
            } else if (info.isCardAvailable() && !isCardPinned(info.card_no)) {
                arrow.setVisibility(View.GONE)
                checkbox.setVisibility(View.VISIBLE)
            } else {
                arrow.setVisibility(View.GONE)
                checkbox.setVisibility(View.GONE)
            }
        } else if ("qrcode" == info.paymentType) {
            arrow.setVisibility(View.VISIBLE)
            checkbox.setVisibility(View.GONE)
        } else {
            arrow.setVisibility(View.GONE)
            checkbox.setVisibility(View.VISIBLE)
        }
        (bottomDivider.layoutParams as RelativeLayout.LayoutParams).setMargins(
            DisplayUtils.dipToPx(context, 16.0f), 0, 0, 0
        )
    }

    /**
     * A new listener is built per call. It captures this bind's info, so a recycled row reports
     * the item it was last bound to.
     */
    open fun createClickListener(info: PaymentMethodInfo): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View) {
                // Taps on signed-withholding rows are dropped before reaching the click listener.
                if (info.is_sign_withholding) {
                    return
                }
                val clickListener = this@PaymentMethodDetailViewHolder.getClickListener()
                if (clickListener != null) {
                    clickListener.onClick(info)
                }
            }
        }
    }

    fun isCardUsable(info: PaymentMethodInfo): Boolean {
        val isPinned = isCardPinned(info.card_no)
        // Example: an inactive card not in the pinned list is usable here. It gets enabled text
        // and listeners, and updatePaymentTypeViews gives it the arrow.
        return (info.isCardAvailable() || info.isCardInactive()) && !isPinned
    }

    /**
     * When hasMarkText is true, the subtitle matches the title colour.
     */
    private fun updateTextColors(info: PaymentMethodInfo, hasMarkText: Boolean) {
        val usable = isCardUsable(info)
        // Both labels follow usability. The value 5 is passed through to the style helper
        // unchanged.
        CounterViewStyleHelper.setLabelEnabled(recommendIcon, context, usable, 5)
        CounterViewStyleHelper.setLabelEnabled(subTitleIcon, context, usable, 5)
        if (usable) {
            val grayColor = getGrayColor()
            val blackColor = getBlackColor()
            title.setTextColor(blackColor)
            // The theme colour comes from the global counter response. Any exception, such as
            // Color.parseColor rejecting the theme string, falls back to the gray colour.
            try {
                if (CJPayGlobalHolder.counterResponseBean != null
                    && !TextUtils.isEmpty(CJPayGlobalHolder.counterResponseBean.data.cashdesk_show_conf.theme.pay_type_msg_color)
                ) {
                    subTitle.setTextColor(
                        if (hasMarkText) blackColor
                        else Color.parseColor(CJPayGlobalHolder.counterResponseBean.data.cashdesk_show_conf.theme.pay_type_msg_color)
                    )
                } else {
                    subTitle.setTextColor(if (hasMarkText) blackColor else grayColor)
                }
            } catch (exception: Exception) {
                subTitle.setTextColor(if (hasMarkText) blackColor else grayColor)
            }
            checkbox.setEnabled(true)
            // The row and the checkbox get separate listeners built from the same info, so tapping
            // either behaves the same.
            itemView.setOnClickListener(createClickListener(info))
            checkbox.setOnClickListener(createClickListener(info))
            checkbox.setWithCircleWhenUnchecked(true)
            // The checked state is restored from info only for usable rows.
            checkbox.setChecked(info.isChecked)
            return
        }
        // Unusable rows lose both listeners, and their checkbox is forced unchecked whatever
        // info.isChecked holds.
        val disabledColor = getDisabledColor()
        title.setTextColor(disabledColor)
        subTitle.setTextColor(disabledColor)
        checkbox.setEnabled(false)
        itemView.setOnClickListener(null)
        checkbox.setOnClickListener(null)
        checkbox.setWithCircleWhenUnchecked(false)
        checkbox.setChecked(false)
    }

    /**
     * Rows without a visible arrow never get a spinner. Example: a loading qrcode row swaps its
     * arrow for the spinner, while a loading balance row shows neither.
     */
    private fun updateLoading(isLoading: Boolean) {
        if (arrow.getVisibility() == View.VISIBLE) {
            if (isLoading) {
                arrow.setVisibility(View.GONE)
                loading.setVisibility(View.VISIBLE)
                return
            }
            arrow.setVisibility(View.VISIBLE)
            loading.setVisibility(View.GONE)
        }
    }

    /**
     * Pinned lookups all go through PaymentMethodBuilder, so usability and control visibility
     * agree on the same list.
     */
    private fun isCardPinned(cardNo: String?): Boolean {
        return PaymentMethodBuilder.isInPinnedList(cardNo)
    }
}
