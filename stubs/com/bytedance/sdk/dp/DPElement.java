// Stand-in for the short-video SDK (com.bytedance.sdk.dp), which is not served by any registry:
// a loaded element: the viewer's profile, or a video card whose view shows as text what it plays,
// whether it was reported shown, and a dislike control (the app's own, or the SDK's with its dialog).
package com.bytedance.sdk.dp;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DPElement implements IDPElement {
    private static final String REASON = "不感兴趣";

    /** No viewer is logged in to the SDK, so the profile is a guest's, with no pictures. */
    static final IDPUserProfile GUEST = new IDPUserProfile() {
        @Override
        public String getAvatar() {
            return "";
        }

        @Override
        public String getName() {
            return "guest";
        }

        @Override
        public String getCover() {
            return "";
        }
    };

    private final IDPUserProfile profile;
    private final View view;
    private final TextView text;

    DPElement(IDPUserProfile profile, View view, TextView text) {
        this.profile = profile;
        this.view = view;
        this.text = text;
    }

    static DPElement card(DPWidgetVideoCardParams params) {
        Activity activity = params.activity;
        RelativeLayout card = new RelativeLayout(activity);
        TextView text = new TextView(activity);
        text.setText("Video card\n" + params);
        card.addView(text);
        DPVideoCardDislikeView own = params.listener.getVideoCardDislikeView();
        View dislike;
        if (own != null) {
            dislike = own.getDislikeView();
            dislike.setOnClickListener(v -> own.showDislikeWindow(v, () -> params.dislikeListener.onSelected(REASON)));
        } else {
            Button button = new Button(activity);
            button.setText("关闭");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            button.setLayoutParams(layoutParams);
            button.setOnClickListener(v -> new AlertDialog.Builder(activity)
                    .setItems(new String[] {REASON}, (dialog, which) -> params.dislikeListener.onSelected(REASON))
                    .show());
            dislike = button;
        }
        card.addView(dislike);
        return new DPElement(null, card, text);
    }

    @Override
    public IDPUserProfile getUserProfile() {
        return profile;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void reportShow() {
        text.append("\nshown");
    }

    /** It holds no player to release. */
    @Override
    public void destroy() {
    }
}
