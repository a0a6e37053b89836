/*
 * Builds the host-role draw widget as soon as the video SDK has started, checking in onCreate and
 * otherwise waiting for a successful SdkStartEvent, and puts its fragment into draw_style1_frame.
 * The widget's list-change listener keeps the latest sync data in a static field that outlives
 * this activity.
 */
package com.renrevio.sharkshorts.video.view.draw;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bling.shortvideo.R;
import com.bytedance.sdk.dp.DPRole;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.renrevio.sharkshorts.video.utils.DPHolder;

import java.util.Map;

import unnamed.AppEvent;
import unnamed.EventBus;
import unnamed.EventListener;
import unnamed.SdkStartEvent;

/**
 * 全屏沉浸式短视频，一起看的房主：plays the feed as host and publishes the sync data its widget
 * gives, which DrawVideoFullScreenUserActivity reads.
 */
public class DrawVideoFullScreenHostActivity extends AppCompatActivity {

    /**
     * Static and overwritten on every list change, so readers see only the latest value, and it
     * keeps that value after this activity is destroyed.
     */
    public static String syncData;

    public IDPWidget drawWidget;

    /**
     * Set even when no widget was built, so init runs its body at most once per activity.
     */
    public boolean initialized = false;

    public final EventListener eventListener = event -> onDrawEvent(event);

    private void onDrawEvent(AppEvent event) {
        if (event instanceof SdkStartEvent && ((SdkStartEvent) event).success) {
            init();
        }
    }

    public final void init() {
        if (initialized) {
            return;
        }
        drawWidget = DPHolder.INSTANCE.buildDrawWidget(DPWidgetDrawParams.obtain()
                .adOffset(0)
                .drawContentType(1)
                .role(DPRole.HOST)
                .hideClose(false, null)
                .listener(new IDPDrawListener() {
                    @Override
                    public void onDPListDataChange(Map<String, Object> map) {
                        syncData = (String) map.get("sync_data");
                    }
                }));
        if (drawWidget != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.draw_style1_frame, drawWidget.getFragment())
                    .commitAllowingStateLoss();
        }
        initialized = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before init, which adds the fragment into draw_style1_frame.
        setContentView(R.layout.media_activity_draw_video_full_screen);
        // Registered before the start check, so a start finishing in between still reaches init,
        // whose flag prevents a second build.
        EventBus.getInstance().addListener(eventListener);
        if (DPSdk.isStartSuccess()) {
            init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (drawWidget != null) {
            drawWidget.destroy();
        }
        EventBus.getInstance().removeListener(eventListener);
    }
}
