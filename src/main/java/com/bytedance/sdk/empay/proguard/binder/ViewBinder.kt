/*
 * Binds card rows' views: an icon loaded with an unusable-state mask over it, and text that hides
 * its view when empty.
 */
package com.bytedance.sdk.empay.proguard.binder

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.net.URL
import kotlin.concurrent.thread

object ViewBinder {
    /**
     * Loads the image at url into icon off the main thread; a row rebound meanwhile to another url
     * keeps its own. The mask covers the icon when the card is not usable.
     */
    fun loadIconPair(icon: ImageView, mask: ImageView, url: String?, usable: Boolean) {
        mask.visibility = if (usable) View.GONE else View.VISIBLE
        // Clearing first keeps a recycled row from showing the previous url's image while the new
        // one loads; the tag records which url the view now expects.
        icon.setImageDrawable(null)
        icon.tag = url
        if (url.isNullOrEmpty()) return
        thread {
            val bitmap = runCatching { URL(url).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
            // A failed download or decode gives null, which leaves the icon empty; post moves the
            // update onto the view's UI thread.
            icon.post { if (icon.tag == url) icon.setImageBitmap(bitmap) }
        }
    }

    fun loadIconPairReversed(url: String?, icon: ImageView, mask: ImageView, usable: Boolean) {
        loadIconPair(icon, mask, url, usable)
    }

    /**
     * Empty text hides the view.
     */
    fun bindText(context: Context, view: TextView, text: String?) {
        if (text.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = text
        }
    }
}
