/*
 * Shows a bottom dialog listing the drama SDK's purchasable combos for the pay type and drama set
 * beforehand. The setters only store values, and onCreate reads them once, so they must be called
 * before the dialog is first shown. onCreate asks DJXSdk for the combos and adds one row per
 * combo. Tapping a row dismisses the dialog and passes the combo id, encoded as a query string, to
 * the listener.
 */
package com.renrevio.sharkshorts.views

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.bling.shortvideo.R
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXCombo
import com.bytedance.sdk.djx.model.DJXOthers

/**
 * Lists what can be bought for the pay type (1 VIP, 2 the given drama) from the drama SDK's combos.
 * A choice hands its order parameters to the listener and closes the dialog.
 */
class VipDialog(context: Context) : Dialog(context, R.style.media_BottomDialog) {
    interface IVipListener {
        fun onPay(orderParams: String)
    }

    private var payType = 1
    private var dramaId = 0L
    private var listener: IVipListener? = null

    fun setPayType(payType: Int): VipDialog {
        this.payType = payType
        return this
    }

    fun setDramaId(dramaId: Long): VipDialog {
        this.dramaId = dramaId
        return this
    }

    fun setListener(listener: IVipListener): VipDialog {
        this.listener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_vip)
        val items = findViewById<LinearLayout>(R.id.ll_vip_items)
        // The SDK gets a drama id only for pay type 2; VIP and any other type send an empty
        // string.
        val drama = if (payType == 2) dramaId.toString() else ""
        DJXSdk.service().getCombos(drama, payType, object : IDJXService.IDJXCallback<List<DJXCombo>> {
            override fun onSuccess(data: List<DJXCombo>?, others: DJXOthers?) {
                // A null list adds no rows, so the dialog stays open with an empty list.
                data?.forEach { combo ->
                    items.addView(TextView(context).apply {
                        // Prices are in hundredths, so a price of 1990 shows as "¥19.90".
                        text = "%s  ¥%.2f".format(combo.name, combo.price / 100.0)
                        setPadding(0, 24, 0, 24)
                        setOnClickListener {
                            dismiss()
                            val params = Uri.Builder().appendQueryParameter("combo_id", combo.id.toString())
                            // The query holds exactly one parameter, so it is non-null, for
                            // example "combo_id=42". Without a listener the tap only dismisses.
                            listener?.onPay(params.build().encodedQuery!!)
                        }
                    })
                }
            }

            override fun onError(code: Int, msg: String?) {
                Toast.makeText(context, "获取失败：$code, $msg", Toast.LENGTH_LONG).show()
                dismiss()
            }
        })
    }
}
