/*
 * Full-screen video feed on a framework android.app.Activity, placing the widget's getFragment2()
 * fragment into draw_style1_frame through the framework FragmentManager. The widget is built once
 * DPSdk has started, either in onCreate or on a later successful SdkStartEvent, and initialized
 * keeps it to one build. Every draw listener callback only passes a message to log.
 */
package com.renrevio.sharkshorts.video.view.draw;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bling.shortvideo.R;
import com.bytedance.sdk.dp.DPPageState;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.renrevio.sharkshorts.video.utils.DPHolder;

import java.util.List;
import java.util.Map;

import unnamed.EventBus;
import unnamed.AppEvent;
import unnamed.EventListener;
import unnamed.SdkStartEvent;

/**
 * 全屏沉浸式短视频
 */
public class DrawVideoFullScreenV11Activity extends Activity {

    public static final String TAG = DrawVideoFullScreenV11Activity.class.getSimpleName();

    public Fragment fragment;
    public IDPWidget drawWidget;

    public boolean initialized = false;

    /**
     * Held in a final field so the instance registered in onCreate is the same one removed in
     * onDestroy.
     */
    public final EventListener eventListener = event -> onDrawEvent(event);

    /**
     * All listener messages go through here to logMessage.
     */
    public static void log(String msg) {
        logMessage(msg);
    }

    public static void logMessage(String message) {
        // Produces no output
        String.valueOf(message);
    }

    /**
     * Only a successful SdkStartEvent leads to showFragment; other events and failed starts are
     * ignored.
     */
    private void onDrawEvent(AppEvent event) {
        if (event instanceof SdkStartEvent) {
            if (((SdkStartEvent) event).success) {
                showFragment();
            }
        }
    }

    /**
     * Runs once per instance. It builds the widget, then swaps its fragment into draw_style1_frame
     * with commitAllowingStateLoss, so a start event that arrives after state was saved does not
     * throw.
     */
    public final void showFragment() {
        if (initialized) {
            return;
        }
        createDrawWidget();
        // getFragment2 is used because both this field and getFragmentManager() work with
        // android.app.Fragment rather than the AndroidX type.
        fragment = drawWidget.getFragment2();
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.draw_style1_frame, fragment)
                .commitAllowingStateLoss();
        initialized = true;
    }

    /**
     * Uses the same ad code ids, ad offset and close setting as the user screen, but sets no
     * content type, role or ad listener.
     */
    public final void createDrawWidget() {
        drawWidget = DPHolder.INSTANCE.buildDrawWidget(DPWidgetDrawParams.obtain()
                .liveAdCodeId("YOUR_LIVE_AD_CODE_ID")
                .liveNativeAdCodeId("YOUR_LIVE_NATIVE_AD_CODE_ID")
                .adOffset(0)
                .hideClose(false, null)
                .listener(new IDPDrawListener() {
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        log("onDPRequestSuccess");
                    }

                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                        log("onDPRequestFail");
                    }

                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        log("onDPRequestStart");
                    }

                    public void onDPRefreshFinish() {
                        log("onDPRefreshFinish");
                    }

                    public void onDPClose() {
                        log("onDPClose");
                    }

                    public void onDPVideoOver(Map<String, Object> map) {
                        log("onDPVideoOver");
                    }

                    public void onDPVideoPlay(Map<String, Object> map) {
                        log("onDPVideoPlay");
                    }

                    public void onDPVideoPause(Map<String, Object> map) {
                        log("onDPVideoPause");
                    }

                    public void onDPVideoContinue(Map<String, Object> map) {
                        log("onDPVideoContinue");
                    }

                    public void onDPPageChange(int position) {
                        log("onDPPageChange: " + position);
                    }

                    public void onDPPageStateChanged(DPPageState pageState) {
                        log("onDPPageStateChanged pageState = " + pageState.toString());
                    }

                    public void onDPVideoCompletion(Map<String, Object> map) {
                        log("onDPVideoCompletion: ");
                    }

                    public void onDPClickAvatar(Map<String, Object> map) {
                        log("onDPClickAvatar");
                    }

                    public void onDPClickAuthorName(Map<String, Object> map) {
                        log("onDPClickAuthorName");
                    }

                    public void onDPClickLike(boolean isLike, Map<String, Object> map) {
                        log("onDPClickLike");
                    }

                    public void onDPClickComment(Map<String, Object> map) {
                        log("onDPClickComment");
                    }

                    public void onDPClickShare(Map<String, Object> map) {
                        log("onDPClickShare " + map.toString());
                    }

                    public void onDPReportResult(boolean isSucceed) {
                        log("onDPReportResult");
                    }

                    public void onDPReportResult(boolean isSucceed, Map<String, Object> map) {
                        log("onDPReportResult");
                    }
                }));
    }

    /**
     * The listener is added before the start check, so either path can show the feed, and
     * showFragment's guard prevents a second build.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_draw_video_full_screen);
        EventBus.getInstance().addListener(eventListener);
        if (DPSdk.isStartSuccess()) {
            showFragment();
        }
    }

    @Override
    public void onBackPressed() {
        // Back passes through when there is no widget or the widget allows it; otherwise it is
        // consumed.
        if (drawWidget == null || drawWidget.canBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clears the framework Activity's saved fragment state under this key, so the widget
        // fragment is not restored from saved state when the activity is recreated.
        outState.putParcelable("android:fragments", null);
    }

    @Override
    public void onDestroy() {
        // Stops listening for start events once the activity is gone.
        super.onDestroy();
        EventBus.getInstance().removeListener(eventListener);
    }
}
