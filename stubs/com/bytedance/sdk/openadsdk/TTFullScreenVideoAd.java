// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served by any registry:
// a full-screen ad, shown once as a plain dialog naming its slot; closing it reports onAdClose.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;

public class TTFullScreenVideoAd {
    private final AdSlot slot;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub never reports a bar click, a finished video or a skip; only show and close reach
     * the listener.
     */
    public void showFullScreenVideoAd(Activity activity) {
        if (shown) return;
        shown = true;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("Ad " + slot.getCodeId())
                .setPositiveButton("Close", null)
                .setOnDismissListener(d -> {
                    if (listener != null) listener.onAdClose();
                })
                .create();
        dialog.setOnShowListener(d -> {
            if (listener != null) listener.onAdShow();
        });
        dialog.show();
    }
}
