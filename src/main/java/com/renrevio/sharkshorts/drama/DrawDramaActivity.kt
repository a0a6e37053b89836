/*
 * start packs the feed options into intent extras. onCreate reads them back under the same keys to
 * build DJXWidgetDrawParams and shows the SDK's draw fragment as the whole content. The extra keys
 * in start and onCreate must stay identical, because a key that is read but never put falls back
 * to its default without notice.
 */
package com.renrevio.sharkshorts.drama

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXWidgetDrawParams

/**
 * The drama SDK's vertical feed, built with the options chosen in DrawDramaConfigActivity.
 */
class DrawDramaActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment added before, so the widget
        // is built only on a fresh launch.
        if (savedInstanceState != null) return
        // Launched without extras, the feed uses channel type 2, content type 1, every flag off,
        // dramaId 1, and -1 for both index and topId.
        val params = DJXWidgetDrawParams.obtain()
            .drawChannelType(intent.getIntExtra("channelType", 2))
            .drawContentType(intent.getIntExtra("contentType", 1))
            .customDetail(intent.getBooleanExtra("customDetail", false))
            .hideLike(intent.getBooleanExtra("hideLike", false))
            .hideFavor(intent.getBooleanExtra("hideFavor", false))
            .hideInfo(intent.getBooleanExtra("hideInfo", false))
            .hideEnter(intent.getBooleanExtra("hideEnter", false))
            .insertCustomView(intent.getBooleanExtra("insertCustomView", false))
            .dramaId(intent.getIntExtra("dramaId", 1))
            .index(intent.getIntExtra("index", -1))
            .topId(intent.getIntExtra("topId", -1))
        // No layout is set; the fragment replaces android.R.id.content, the window's own content
        // view.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, DJXSdk.factory().createDraw(params).fragment)
            .commit()
    }

    companion object {
        fun start(
            context: Context, channelType: Int, contentType: Int, customDetail: Boolean, hideLike: Boolean,
            hideFavor: Boolean, hideInfo: Boolean, hideEnter: Boolean, insertCustomView: Boolean,
            dramaId: Int, index: Int, topId: Int
        ) {
            context.startActivity(
                Intent(context, DrawDramaActivity::class.java)
                    .putExtra("channelType", channelType)
                    .putExtra("contentType", contentType)
                    .putExtra("customDetail", customDetail)
                    .putExtra("hideLike", hideLike)
                    .putExtra("hideFavor", hideFavor)
                    .putExtra("hideInfo", hideInfo)
                    .putExtra("hideEnter", hideEnter)
                    .putExtra("insertCustomView", insertCustomView)
                    .putExtra("dramaId", dramaId)
                    .putExtra("index", index)
                    .putExtra("topId", topId)
            )
        }
    }
}
