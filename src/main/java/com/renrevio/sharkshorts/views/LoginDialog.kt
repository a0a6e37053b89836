/*
 * Shows a centered, full-width dialog that logs a user in to the DJXSdk service with the uid typed
 * into it. onCreate fills the field with the uid that LoginActivity has stored. Pressing login
 * signs a nonce, a timestamp in seconds and the uid, then calls login. On success it saves the
 * uid, runs the setLoginListener callback and closes; on error it shows a toast and closes.
 */
package com.renrevio.sharkshorts.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.Toast
import com.bling.shortvideo.R
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.model.DJXUser
import com.renrevio.sharkshorts.login.LoginActivity
import com.renrevio.sharkshorts.utils.SignUtil

class LoginDialog(context: Context) : Dialog(context, R.style.media_BottomDialog) {
    /**
     * Lazy, so the lookup waits until setContentView in onCreate has inflated the layout.
     */
    private val etUid by lazy {
        findViewById<EditText>(R.id.et_login_uid)
    }
    /**
     * Runs only after a successful login; if it is null, nothing extra happens.
     */
    private var runnableListener: Runnable? = null

    /**
     * An empty field only shows a toast and keeps the dialog open; whitespace-only input counts as
     * non-empty and is sent as typed.
     */
    private fun login() {
        val uid = etUid.text.toString()
        if (uid.isNotEmpty()) {
            // 随机字符串，随机数字串，尽量采用随机算法，且最好每次调用随机都不相同
            val nonce = SignUtil.nonce()
            // 当前请求的时间戳（单位秒）
            val ts = System.currentTimeMillis() / 1000
            // 认证的唯一标识，每个用户对应唯一id
            val user = HashMap<String, String>()
            user["ouid"] = uid
            // 计算签名
            val sign = DJXSdk.service().
                getSignString("YOUR_DJX_SECRET_KEY", nonce, ts, user)

            // The callback is asynchronous, so saving the uid and dismissing happen later, in
            // whichever callback fires.
            DJXSdk.service().login(sign,
                object : IDJXService.IDJXCallback<DJXUser> {
                    override fun onError(code: Int, msg: String?) {
                        Toast.makeText(getContext(), "登录失败：${code}, $msg", Toast.LENGTH_LONG)
                            .show()
                        dismiss()
                    }

                    override fun onSuccess(data: DJXUser?, others: DJXOthers?) {
                        LoginActivity.saveUid(uid)
                        Toast.makeText(getContext(), "登录成功", Toast.LENGTH_LONG).show()
                        runnableListener?.run()
                        dismiss()
                    }
                })
            return
        }
        Toast.makeText(context, "用户uid为空", Toast.LENGTH_LONG).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_login)
        // Outside taps do nothing, so only the close icon, a login result or back closes the
        // dialog.
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.iv_login_close)?.setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.tv_login_btn_login)?.setOnClickListener {
            login()
        }
        etUid.setText(LoginActivity.getUid() ?: "")
    }

    /**
     * Returns this for chaining, e.g. LoginDialog(ctx).setLoginListener(r).show().
     */
    fun setLoginListener(runnableListener: Runnable?): LoginDialog {
        this.runnableListener = runnableListener
        return this
    }

    /**
     * Sizing runs after super.show(), so the match-parent width and wrap-content height replace
     * the style's window defaults.
     */
    override fun show() {
        super.show()
        window?.run {
            decorView.setPadding(0, 0, 0, 0)
            setGravity(Gravity.CENTER)

            val lp = attributes
            if (lp != null) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT //宽高可设置具体大小
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                attributes = lp
            }
        }
    }

}
