/*
 * Shows whether the user is logged into the DJX service and lets them log in or out. The login
 * button opens a LoginDialog whose listener refreshes the status label. The logout button calls
 * the SDK and refreshes the label only when logout succeeds. The companion object keeps a uid in
 * private SharedPreferences, which setTips reads to build the label.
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
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.model.DJXUser
import com.renrevio.sharkshorts.App
import com.renrevio.sharkshorts.views.LoginDialog

class LoginActivity : AppCompatActivity() {

    /**
     * Resolved lazily on first use, so it must not be read before setContentView in onCreate has
     * inflated the layout.
     */
    private val tvTips: TextView by lazy { findViewById(R.id.tv_login_tips) }

    private fun doLogin() {
        // Only the dialog's login callback updates the label; dismissing the dialog without
        // logging in leaves the label as it was.
        LoginDialog(this)
            .setLoginListener {
                setTips()
            }
            .show()
    }

    @SuppressLint("SetTextI18n")
    fun setTips() {
        // The SDK's isLogin flag alone decides which text is shown; the stored uid is only
        // displayed. A missing uid therefore prints as "null" after the logged-in prefix.
        val uid = getUid()
        if (DJXSdk.service().isLogin) {
            tvTips.text = "已登录：$uid"
        } else {
            tvTips.text = "未登录"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_login)

        /**
         * 登录
         */
        findViewById<View>(R.id.btn_login_login)?.setOnClickListener {
            doLogin()
        }

        /**
         * 退出
         */
        findViewById<View>(R.id.btn_login_logout)?.setOnClickListener {
            // When the SDK has not started, the tap does nothing at all, with no toast.
            if (DJXSdk.isStartSuccess()) {
                DJXSdk.service().logout(object : IDJXService.IDJXCallback<DJXUser> {
                    override fun onSuccess(data: DJXUser?, others: DJXOthers?) {
                        Toast.makeText(this@LoginActivity, "注销成功", Toast.LENGTH_LONG).show()
                        setTips()
                    }

                    override fun onError(code: Int, msg: String?) {
                        Toast.makeText(this@LoginActivity, "注销失败：$code, $msg", Toast.LENGTH_LONG).show()
                    }
                })
            }
        }

        // Sets the first label after the layout is in place, which the lazy tvTips lookup needs.
        setTips()
    }

    companion object {
        /**
         * getUid and saveUid share this file name and the "uid" key. apply writes to disk
         * asynchronously, but a later getUid in the same process sees the new value.
         */
        private const val sp_file = "demo_login_ouid"
        fun getUid(): String? {
            return App.instance.getSharedPreferences(sp_file, MODE_PRIVATE).getString("uid", null)
        }

        fun saveUid(uid: String) {
            App.instance.getSharedPreferences(sp_file, MODE_PRIVATE).edit().putString("uid", uid).apply()
        }
    }
}
