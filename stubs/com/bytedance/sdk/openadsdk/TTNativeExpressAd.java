// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served by any registry:
// a banner ad. render() makes a placeholder view of the slot's size naming the slot, with a
// dislike control; destroy() lets go of the app's listeners.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The listener is ignored, so no download progress ever reaches the app, unlike the SDK, which
 * reports it for download ads.
 */
public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** A placeholder ad opens a page, it is no download ad. */
    public int getInteractionType() {
        return 2;
    }

    /** Releases the app's listeners; the ad is not used again. */
    public void destroy() {
        listener = null;
        dislikeCallback = null;
    }

    public void render() {
        FrameLayout view = new FrameLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight()));
        view.setBackgroundColor(Color.LTGRAY);
        TextView text = new TextView(context);
        text.setText("Ad " + slot.getCodeId());
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(v -> listener.onAdClicked(view, getInteractionType()));
        view.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView dislike = new TextView(context);
        dislike.setText("✕");
        dislike.setTextColor(Color.BLACK);
        dislike.setPadding(24, 8, 24, 8);
        dislike.setOnClickListener(v -> {
            if (dislikeCallback != null) dislikeCallback.onSelected(0, "Not interested", false);
        });
        view.addView(dislike, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        float density = context.getResources().getDisplayMetrics().density;
        // Success is reported at once, inside render(), and onRenderFail is never called; the SDK
        // reports the outcome later, after it loads the ad.
        listener.onRenderSuccess(view, slot.getImgAcceptedWidth() / density, slot.getImgAcceptedHeight() / density);
    }
}
