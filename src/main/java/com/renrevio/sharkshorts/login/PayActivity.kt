/*
 * Starts two purchase flows through VipDialog: a membership purchase with pay type 1, and a
 * single-drama purchase with pay type 2 plus a drama id read from a text field. Both dialogs share
 * one listener. That listener passes the dialog's order parameters to the SDK's pay call and
 * reports the outcome in a toast. An invalid drama id stops the flow before any dialog opens.
 */
package com.renrevio.sharkshorts.login

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bling.shortvideo.R
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXOrder
import com.bytedance.sdk.djx.model.DJXOthers
import com.renrevio.sharkshorts.views.VipDialog

class PayActivity : AppCompatActivity() {
    private val etDrama: EditText by lazy { findViewById(R.id.et_pay_drama) }

    /**
     * A single listener instance serves both pay types, so payment results look the same whichever
     * dialog produced the orderParams.
     */
    private val vipListener = object : VipDialog.IVipListener {
        override fun onPay(orderParams: String) {

            // Unlike logout in LoginActivity, this call does not check isStartSuccess before using
            // the service.
            DJXSdk.service()
                .pay(orderParams, object : IDJXService.IDJXCallback<DJXOrder> {

                    override fun onSuccess(data: DJXOrder?, others: DJXOthers?) {
                        Toast.makeText(this@PayActivity, "支付成功", Toast.LENGTH_LONG).show()
                    }

                    override fun onError(code: Int, msg: String?) {
                        Toast.makeText(this@PayActivity, "支付失败：$code, $msg", Toast.LENGTH_LONG).show()
                    }
                })
        }
    }

    private fun doPayDrama() {
        val id = try {
            // toLongOrNull returns null for empty, non-numeric or out-of-range text. For example,
            // "12a" and "9223372036854775808" both give null, and " 42" with a leading space also
            // gives null.
            etDrama.text.toString().toLongOrNull()
        } catch (e: Throwable) {
            null
        }

        // Zero and negative ids are rejected too. For example, "0" and "-5" both lead to the same
        // empty-id toast as blank input.
        if (id != null && id > 0) {
            VipDialog(this)
                .setPayType(2)
                .setDramaId(id)
                .setListener(vipListener)
                .show()
        } else {
            Toast.makeText(this, "短剧id为空", Toast.LENGTH_LONG).show()
        }
    }

    private fun doPayVip() {
        // No drama id is set on this dialog; only the pay type differs from the drama flow.
        VipDialog(this)
            .setPayType(1)
            .setListener(vipListener)
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pay)

        /**
         * 充值会员
         */
        findViewById<View>(R.id.btn_pay_pay_vip)?.setOnClickListener {
            doPayVip()
        }

        /**
         * 充值短剧
         */
        findViewById<View>(R.id.btn_pay_pay_drama)?.setOnClickListener {
            doPayDrama()
        }
    }
}
