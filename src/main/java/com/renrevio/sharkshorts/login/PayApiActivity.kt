/*
 * A test screen for the SDK's payment queries. Each of five buttons triggers one request, and the
 * result is written into the same text view. Every request method follows one shape. On error, it
 * logs the code and message, replaces the text with an error line and shows a toast. On success,
 * it logs the data and shows it formatted by JsonFormat, except that the VIP query shows the
 * object's toString. Because all five share one view, whichever callback arrives last decides what
 * is displayed.
 */
package com.renrevio.sharkshorts.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bling.shortvideo.R
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXCombo
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXOrder
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.model.DJXProtocol
import com.bytedance.sdk.djx.model.DJXVip
import com.renrevio.sharkshorts.utils.JsonFormat
import unnamed.Logger

class PayApiActivity : AppCompatActivity() {
    /**
     * The shared output for all five requests; it is looked up lazily after setContentView has
     * run.
     */
    private val infoTv: TextView by lazy { findViewById(R.id.tv_pay_api_info) }

    private fun requestCombos() {
        // The arguments are passed to the SDK exactly as written here; the callback is typed for a
        // list of combos.
        DJXSdk.service().getCombos("", 0, object : IDJXService.IDJXCallback<List<DJXCombo>> {
            @SuppressLint("SetTextI18n")
            override fun onError(code: Int, msg: String?) {
                Logger.e(TAG, "requestCombos error code = $code, msg = $msg")

                // Overwriting the text on error means an earlier successful result is not left on
                // screen looking current.
                infoTv.text = "error: $code, $msg"
                Toast.makeText(this@PayApiActivity, "获取失败：$code, $msg", Toast.LENGTH_LONG).show()
            }

            override fun onSuccess(data: List<DJXCombo>?, others: DJXOthers?) {
                Logger.d(TAG, "requestCombos success, combos = $data")

                // data is nullable and is passed to JsonFormat.format without a null check.
                infoTv.text = JsonFormat.format(data)
            }
        })
    }

    private fun requestDrama() {
        DJXSdk.service().queryPayDramas(1, object : IDJXService.IDJXCallback<List<DJXDrama>> {
            @SuppressLint("SetTextI18n")
            override fun onError(code: Int, msg: String?) {
                Logger.e(TAG, "queryPayDramas error code = $code, msg = $msg")

                infoTv.text = "error: $code, $msg"
                Toast.makeText(this@PayApiActivity, "获取失败：$code, $msg", Toast.LENGTH_LONG).show()
            }

            override fun onSuccess(data: List<DJXDrama>?, others: DJXOthers?) {
                Logger.d(TAG, "queryPayDramas success, dramas = $data")

                // Same pattern as requestCombos; only the SDK call and the element type change.
                infoTv.text = JsonFormat.format(data)
            }
        })
    }

    private fun requestOrder() {
        DJXSdk.service().queryPayOrders(1, object : IDJXService.IDJXCallback<List<DJXOrder>> {
            @SuppressLint("SetTextI18n")
            override fun onError(code: Int, msg: String?) {
                Logger.e(TAG, "queryPayOrders error code = $code, msg = $msg")

                infoTv.text = "error: $code, $msg"
                Toast.makeText(this@PayApiActivity, "获取失败：$code, $msg", Toast.LENGTH_LONG).show()
            }

            override fun onSuccess(data: List<DJXOrder>?, others: DJXOthers?) {
                Logger.d(TAG, "queryPayOrders success, orders = $data")

                // The order list is formatted the same way as the drama and combo lists.
                infoTv.text = JsonFormat.format(data)
            }
        })
    }

    private fun requestProtocol() {
        // This query takes no arguments besides the callback.
        DJXSdk.service().getPayProtocol(object : IDJXService.IDJXCallback<List<DJXProtocol>> {
            @SuppressLint("SetTextI18n")
            override fun onError(code: Int, msg: String?) {
                Logger.e(TAG, "getPayProtocol error code = $code, msg = $msg")

                infoTv.text = "error: $code, $msg"
                Toast.makeText(this@PayApiActivity, "获取失败：$code, $msg", Toast.LENGTH_LONG).show()
            }

            override fun onSuccess(data: List<DJXProtocol>?, others: DJXOthers?) {
                Logger.d(TAG, "getPayProtocol success, protocol = $data")

                // The protocol list is also shown as formatted JSON.
                infoTv.text = JsonFormat.format(data)
            }
        })
    }

    private fun requestVip() {
        // This is the only query whose result is a single object rather than a list.
        DJXSdk.service().queryPayVips(object : IDJXService.IDJXCallback<DJXVip> {
            @SuppressLint("SetTextI18n")
            override fun onError(code: Int, msg: String?) {
                Logger.e(TAG, "queryPayVips error code = $code, msg = $msg")

                infoTv.text = "error: $code, $msg"
                Toast.makeText(this@PayApiActivity, "获取失败：$code, $msg", Toast.LENGTH_LONG).show()
            }

            override fun onSuccess(data: DJXVip?, others: DJXOthers?) {
                Logger.d(TAG, "queryPayVips success, vips = $data")

                // Uses Kotlin's nullable toString, so a null result shows the text "null" instead
                // of throwing.
                infoTv.text = data.toString()
            }
        })
    }

    /**
     * Buttons are never disabled while a request is running, so repeated taps start overlapping
     * requests that all write to infoTv.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pay_api)

        /**
         * 获取会员信息
         */
        findViewById<View>(R.id.btn_pay_api_vip)?.setOnClickListener {
            requestVip()
        }

        /**
         * 获取短剧包支付的短剧信息
         */
        findViewById<View>(R.id.btn_pay_api_drama)?.setOnClickListener {
            requestDrama()
        }

        /**
         * 获取用户的充值记录
         */
        findViewById<View>(R.id.btn_pay_api_order)?.setOnClickListener {
            requestOrder()
        }

        /**
         * 获取支付协议
         */
        findViewById<View>(R.id.btn_pay_api_protocol)?.setOnClickListener {
            requestProtocol()
        }

        /**
         * 获取短剧充值套餐列表
         */
        findViewById<View>(R.id.btn_pay_api_combos)?.setOnClickListener {
            requestCombos()
        }
    }

    companion object {
        /**
         * Tag for the Logger calls in every request callback, so SDK results can be filtered in
         * logs.
         */
        private const val TAG = "PayApiActivity"
    }
}
