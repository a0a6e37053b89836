/*
 * Collects display options for a vertical drama feed on a settings screen and then opens
 * DrawDramaActivity with them. Each switch writes its own boolean field, and the bottom dialog
 * sets the channel type and its label. The launch button reads three number fields at click time
 * and passes them, along with every stored field, to DrawDramaActivity.start.
 */
package com.renrevio.sharkshorts.drama

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bling.shortvideo.R
import com.kyleduo.switchbutton.SwitchButton

class DrawDramaConfigActivity : AppCompatActivity() {
    /**
     * The lookup is lazy, so it only happens on first use, which must come after setContentView in
     * onCreate. Here it is only read from the dialog's click handlers.
     */
    private val mChannelTv by lazy { findViewById<TextView>(R.id.item_btn_tv_channel_text) }

    private var drawContentType: Int = 1
    private var isCustomDetail = false
    private var isHideLike = false
    private var isHideFavor = false
    private var isHideInfo = false
    private var isHideEnter = false
    private var isInsertCustomView = false
    /**
     * The default of 2 matches the value set by the first dialog option, so the label text and the
     * stored value start out consistent.
     */
    private var drawChannelType = 2
    private fun showBottomDialog() {
        val dialog = Dialog(this, R.style.media_BottomDialog)
        val contentView: View =
            View.inflate(this, R.layout.drama_draw_dialog_bottom, null)
        dialog.setContentView(contentView)
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM) // 弹窗位置
        // 设置弹窗内容填充整个宽度
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()

        // Each option closes the dialog, then stores its channel code and updates the label, so
        // the screen shows the value that will be passed on.
        dialog.findViewById<View>(R.id.tv_all_with_theater).setOnClickListener {
            dialog.dismiss()
            drawChannelType = 2
            mChannelTv.text = "推荐+剧场"
        }
        dialog.findViewById<View>(R.id.tv_recommend).setOnClickListener {
            dialog.dismiss()
            drawChannelType = 1
            mChannelTv.text = "推荐"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.draw_drama_config_activity)
        findViewById<RelativeLayout>(R.id.item_btn_channel).setOnClickListener { showBottomDialog() }
        // Each switch only mirrors its checked state into a field. Nothing reads these fields
        // until the launch button is pressed.
        findViewById<SwitchButton>(R.id.item_btn_hide_like_switch).setOnCheckedChangeListener { buttonView, isChecked -> isHideLike = isChecked }
        findViewById<SwitchButton>(R.id.item_btn_hide_favor_switch).setOnCheckedChangeListener { buttonView, isChecked -> isHideFavor = isChecked }
        findViewById<SwitchButton>(R.id.item_btn_info_switch).setOnCheckedChangeListener { buttonView, isChecked -> isHideInfo = isChecked }
        findViewById<SwitchButton>(R.id.item_btn_enter_switch).setOnCheckedChangeListener { buttonView, isChecked -> isHideEnter = isChecked }
        findViewById<SwitchButton>(R.id.item_btn_specific_switch).setOnCheckedChangeListener { buttonView, isChecked -> isCustomDetail = isChecked }
        findViewById<SwitchButton>(R.id.item_btn_insert_custom_view).setOnCheckedChangeListener { buttonView, isChecked -> isInsertCustomView = isChecked }
        findViewById<Button>(R.id.btn_enter_mixed).setOnClickListener {
            // Empty or non-numeric text makes toInt throw, and the empty catch keeps the default.
            // For example, "abc" gives 1 and "42" gives 42.
            var dramaId = 1
            try {
                dramaId = findViewById<EditText>(R.id.et_drama_free).text.toString().toInt()
            } catch (e: Exception) {
            }
            // The same fallback applies here and to top, but with -1 as the default.
            var idx = -1
            try {
                idx = findViewById<EditText>(R.id.et_drama_detail_free).text.toString().toInt()
            } catch (e: Exception) {
            }
            var top = -1
            try {
                top = findViewById<EditText>(R.id.et_drama_top_id).text.toString().toInt()
            } catch (e: Exception) {
            }
            DrawDramaActivity.start(this, drawChannelType, drawContentType, isCustomDetail, isHideLike, isHideFavor, isHideInfo, isHideEnter, isInsertCustomView, dramaId, idx, top)
        }
    }

}
