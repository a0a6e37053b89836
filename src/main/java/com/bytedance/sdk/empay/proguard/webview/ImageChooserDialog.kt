/*
 * Shows a chooser dialog for camera, gallery or exit, pinned to the bottom of the screen and as
 * wide as the screen, and gives the caller an array of picked image Uris. Camera and gallery
 * clicks start MediaPicker with one shared ResultCallback. That callback turns a successful result
 * carrying a file path into a one-element array of file Uris. Exit sends an empty array. Picks and
 * exit both go through resultCallback, which calls the caller's function and then dismisses the
 * dialog. Construction order matters: the content view is set, the views are looked up, and then
 * layout and click listeners are applied.
 */
package com.bytedance.sdk.empay.proguard.webview

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import com.bytedance.sdk.empay.proguard.callback.CallbackResult
import com.bytedance.sdk.empay.proguard.callback.ResultCallback
import com.bytedance.sdk.empay.proguard.media.MediaPicker
import com.bytedance.sdk.empay.proguard.media.ImageFileResolver
import com.bytedance.sdk.empay.proguard.util.ViewClickUtils
import com.pangrowth.empay.R
import unnamed.DisplayUtils
import java.io.File

/**
 * 图片选择弹窗，选择结果以 Uri 数组回调，回调后关闭弹窗。
 */
@RequiresApi(android.os.Build.VERSION_CODES.LOLLIPOP)
class ImageChooserDialog(
    private val activity: Activity,
    pickCallback: (Array<Uri>) -> Unit
) : Dialog(
    activity,
    R.style.CJ_Pay_Dialog_With_Layer
) {
    // 回调选择结果并关闭弹窗
    private val resultCallback: (Array<Uri>) -> Unit = { uris ->
        pickCallback.invoke(uris)
        dismiss()
    }

    /**
     * This block must run before the view properties below, because Kotlin runs initializers in
     * declaration order. If findViewById ran before setContentView, all four views would be null.
     */
    init {
        setContentView(R.layout.cj_pay_action_chooser_layout)
    }

    private val photoButton: LinearLayout? = findViewById(R.id.cj_pay_action_chooser_photo)
    private val galleryButton: LinearLayout? = findViewById(R.id.cj_pay_action_chooser_gallery)
    private val exitButton: LinearLayout? = findViewById(R.id.cj_pay_action_chooser_exit)
    private val rootLayout: LinearLayout? = findViewById(R.id.cj_pay_action_chooser_root_layout)

    /**
     * This runs after the views are found. The click lambdas read listener only when a button is
     * clicked, which happens after construction has finished, so declaring listener further down
     * is fine.
     */
    init {
        applyWindowLayout(this)
        bindClickListeners()
    }

    private val listener = object : ResultCallback {
        override fun getHostActivity(): Activity? {
            return activity
        }

        // A non-zero code, missing data, an empty file_path or a path that ImageFileResolver
        // cannot resolve all end with an empty array. That empty array still reaches the caller
        // and closes the dialog.
        override fun onResult(result: CallbackResult) {
            var uris: Array<Uri> = emptyArray()
            if (result.code() == 0) {
                val data = result.data()
                if (data != null) {
                    val filePath = data.optString("file_path")

                    if (filePath.isNotEmpty()) {
                        val resolvedPath = ImageFileResolver.resolve(filePath)
                        if (resolvedPath != null) {
                            uris = arrayOf(Uri.fromFile(File(resolvedPath)))
                        }
                    }
                }
            }
            resultCallback.invoke(uris)
        }
    }

    /**
     * 对这个弹窗应用一定的外观样式。
     * @param dialog 要应用样式的弹窗
     */
    private fun applyWindowLayout(dialog: Dialog) {
        // Window gravity and the animation are applied only when the root layout was found.
        rootLayout?.run {
            layoutParams = layoutParams.apply {
                width = DisplayUtils.getScreenWidth(activity)
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            dialog.window?.run {
                attributes = attributes.apply {
                    x = 0
                    y = 0
                    gravity = Gravity.BOTTOM
                }
                // 同时应用默认动画
                setWindowAnimations(R.style.CJ_Pay_Dialog_Up_In_Or_Down_Out_Animation)
            }
        }

        var flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            flag = flag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        window?.apply {
            decorView?.systemUiVisibility = flag
        }

        // Back presses don't cancel the dialog, so the exit button, which sends an empty array, is
        // the user's way to close it.
        setCancelable(false)
    }


    /**
     * 绑定点击事件：点击“拍照”或“相册”时交给对应的处理并传入结果回调；
     * 点击“退出”时回调空结果并关闭弹窗。
     */
    private fun bindClickListeners() {
        photoButton?.let {
            ViewClickUtils.setOnClick(it) {
                MediaPicker.pickImage(listener, "back", "camera", 0, "")
            }
        }

        galleryButton?.let {
            ViewClickUtils.setOnClick(it) {
                MediaPicker.pickImage(listener, "back", "album", 0, "")
            }
        }

        exitButton?.let {
            ViewClickUtils.setOnClick(it) {
                resultCallback.invoke(emptyArray())
            }
        }
    }

    companion object
}
