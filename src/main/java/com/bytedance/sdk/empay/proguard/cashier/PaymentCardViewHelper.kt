/*
 * Static helpers that lay out and fill one payment-method row: they give the icon views a square
 * size, choose the icon margins from which texts the row has, load icons through ViewBinder, and
 * bind the title and amount texts with width limits and truncation. Nothing is stored between
 * calls; each method works only on the views passed in.
 */
package com.bytedance.sdk.empay.proguard.cashier

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.bytedance.sdk.empay.proguard.binder.ViewBinder
import com.pangrowth.empay.R

import unnamed.DisplayUtils

class PaymentCardViewHelper {
    companion object {
        fun setIconSize(iconLayout: ViewGroup, icon: View, unableMask: View, size: Int) {
            // A size of zero or less leaves every view unchanged; otherwise the container, the
            // icon and the mask all get the same square size.
            if (size <= 0) return
            val layoutParams = iconLayout.layoutParams
            layoutParams.height = size
            layoutParams.width = size
            val iconParams = icon.layoutParams
            iconParams.height = size
            iconParams.width = size
            val maskParams = unableMask.layoutParams
            maskParams.height = size
            maskParams.width = size
        }

        fun applyItemMargins(context: Context, info: PaymentMethodInfo, iconLayout: ViewGroup) {
            // The cast needs iconLayout to sit in a RelativeLayout, or it throws
            // ClassCastException.
            val layoutParams = iconLayout.layoutParams as RelativeLayout.LayoutParams
            // Because && binds tighter than ||, this is true when title and mark are both empty,
            // or when sub_title and sub_title_icon are both empty; that case gets 16dp on every
            // side, and a row with both kinds of text gets 18dp top and bottom.
            if (TextUtils.isEmpty(info.title) && TextUtils.isEmpty(info.mark) || TextUtils.isEmpty(info.sub_title) && TextUtils.isEmpty(info.sub_title_icon)) {
                layoutParams.setMargins(DisplayUtils.dipToPx(context, 16f), DisplayUtils.dipToPx(context, 16f), DisplayUtils.dipToPx(context, 16f), DisplayUtils.dipToPx(context, 16f))
            } else {
                layoutParams.setMargins(DisplayUtils.dipToPx(context, 16f), DisplayUtils.dipToPx(context, 18f), DisplayUtils.dipToPx(context, 16f), DisplayUtils.dipToPx(context, 18f))
            }
        }

        fun loadIconPair(icon: ImageView, mask: ImageView, url: String?, usable: Boolean) {
            ViewBinder.loadIconPair(icon, mask, url, usable)
        }

        fun loadIconPairReversed(url: String?, icon: ImageView, mask: ImageView, usable: Boolean) {
            ViewBinder.loadIconPairReversed(url, icon, mask, usable)
        }

        fun bindTitleText(
            context: Context,
            title: TextView,
            sub: TextView,
            text: String?,
            subText: String?,
            subHMargin: Float,
            isRiskControl: Boolean
        ): Boolean {
            if (!text.isNullOrEmpty()) {
                // The title width is the screen width minus this reserve; for example, subHMargin
                // 20 with a sub text measuring 150dp reserves 20+8+120 = 148dp, so a 360dp screen
                // caps the title at 212dp.
                var reservedWidth = DisplayUtils.dipToPx(context, subHMargin)
                if (!subText.isNullOrEmpty()) {
                    // the sub text takes at most 120dp plus an 8dp gap
                    val width = sub.paint.measureText(subText).toInt()
                    // measureText gives pixels, so the width is compared with the 120dp cap after
                    // that cap is converted to pixels.
                    reservedWidth += DisplayUtils.dipToPx(context, 8f) + if (width > DisplayUtils.dipToPx(context, 120f)) DisplayUtils.dipToPx(context, 120f) else width
                }
                val titleMaxWidth = DisplayUtils.getScreenWidth(context) - reservedWidth
                title.text = text
                title.visibility = View.VISIBLE
                title.maxWidth = titleMaxWidth
                // Middle truncation keeps both the start and the end of the title visible, while
                // other titles lose only their tail.
                if (isRiskControl) {
                    title.ellipsize = TextUtils.TruncateAt.MIDDLE
                } else {
                    title.ellipsize = TextUtils.TruncateAt.END
                }
                title.setSingleLine(true)
            } else {
                title.visibility = View.GONE
            }
            // The result is false on both paths; sub is only measured here and its visibility and
            // text are left to the caller.
            return false
        }

        fun bindText(context: Context, sub: TextView, subText: String?) {
            ViewBinder.bindText(context, sub, subText)
        }

        // Returns true when both views end up hidden.
        fun bindAmountTexts(
            context: Context,
            title: TextView,
            sub: TextView,
            amount: String?,
            mark: String?,
            maxWidth: Int,
            isInsufficient: Boolean,
            onTop: String?
        ): Boolean {
            var isGoneAmount = false
            // Branches are tried in order: insufficient, then onTop, then amount, then mark, so an
            // onTop text hides any amount; only the amount goes to sub, with middle truncation,
            // and the other cases show title with end truncation.
            if (isInsufficient) {
                sub.visibility = View.GONE
                title.visibility = View.VISIBLE
                title.maxWidth = maxWidth
                title.ellipsize = TextUtils.TruncateAt.END
                title.setSingleLine(true)
                // This uses the resource string and ignores the amount, mark and onTop passed in.
                title.text = context.resources.getString(R.string.cj_pay_card_insufficient)
            } else if (!onTop.isNullOrEmpty()) {
                sub.visibility = View.GONE
                title.visibility = View.VISIBLE
                title.maxWidth = maxWidth
                title.ellipsize = TextUtils.TruncateAt.END
                title.setSingleLine(true)
                title.text = onTop
            } else if (!amount.isNullOrEmpty()) {
                title.visibility = View.GONE
                sub.visibility = View.VISIBLE
                sub.maxWidth = maxWidth
                sub.ellipsize = TextUtils.TruncateAt.MIDDLE
                sub.setSingleLine(true)
                sub.text = amount
            } else if (!mark.isNullOrEmpty()) {
                sub.visibility = View.GONE
                title.visibility = View.VISIBLE
                title.maxWidth = maxWidth
                title.ellipsize = TextUtils.TruncateAt.END
                title.setSingleLine(true)
                title.text = mark
            } else {
                title.visibility = View.GONE
                sub.visibility = View.GONE
                isGoneAmount = true
            }
            return isGoneAmount
        }
    }
}
