/*
 * Hosts a full-screen video feed built as a DPRole.USER draw widget, with two overlay panels: one
 * sends typed sync data into the widget, the other seeks the current video. The widget is built
 * only after DPSdk reports a successful start, either in onCreate or later through a successful
 * SdkStartEvent from EventBus. The initialized flag limits this to one build. init builds the
 * widget, wires both panels, pushes DrawVideoFullScreenHostActivity.syncData with mode 1, and
 * swaps the widget's fragment into draw_style1_frame. pageIndex follows the widget's page
 * callbacks for the scroll buttons, and onDestroy destroys the widget and unregisters the
 * listener.
 */
package com.renrevio.sharkshorts.video.view.draw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bling.shortvideo.R;
import com.bytedance.sdk.dp.DPPageState;
import com.bytedance.sdk.dp.DPRole;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;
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
public class DrawVideoFullScreenUserActivity extends AppCompatActivity {

    public static final String TAG = DrawVideoFullScreenUserActivity.class.getSimpleName();

    public Fragment fragment;
    public IDPWidget drawWidget;
    /**
     * Last position reported by the two-argument onDPPageChange, starting at 0; scrollUp and
     * scrollDown step one page from it.
     */
    public int pageIndex = 0;

    public View progressInputLayout;
    public EditText progressInput;

    /**
     * Set by init even when no widget could be built, so a later start event does not run init
     * again.
     */
    public boolean initialized = false;

    /**
     * Kept in a final field so the same listener instance that onCreate registers is the one
     * onDestroy removes.
     */
    public final EventListener eventListener = event -> onDrawEvent(event);

    /**
     * Only a successful SdkStartEvent triggers init; failed starts and other event types are
     * ignored here, and init itself ignores repeat calls.
     */
    private void onDrawEvent(AppEvent event) {
        if (event instanceof SdkStartEvent) {
            if (((SdkStartEvent) event).success) {
                init();
            }
        }
    }

    /**
     * Every widget and ad listener callback below sends its text through this method.
     */
    public static void log(String msg) {
        // Produces no output
        String.valueOf(msg);
    }

    /**
     * Launches with a plain intent and no extras; the initial sync data is read from the static
     * DrawVideoFullScreenHostActivity.syncData in init instead.
     */
    public static void start(Activity activity) {
        Intent starter = new Intent(activity, DrawVideoFullScreenUserActivity.class);
        activity.startActivity(starter);
    }

    public View dataInputLayout;
    public EditText dataInput;

    /**
     * Hides the keyboard for both inputs and sets both panels to GONE, whichever panel is open. It
     * reads both layout fields directly, so it needs initDataInputPanel and initProgressPanel to
     * have run first.
     */
    public final void hideInputPanels() {
        hideKeyboard(dataInput);
        hideKeyboard(progressInput);
        dataInputLayout.setVisibility(View.GONE);
        progressInputLayout.setVisibility(View.GONE);
    }

    /**
     * A null input returns early, and any error from the input method service is swallowed, so a
     * failure only leaves the keyboard showing.
     */
    public final void hideKeyboard(EditText input) {
        try {
            if (input == null) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);

        } catch (Throwable ignored) {
        }
    }

    /**
     * Looks up the sync-data panel and wires it. The backdrop and cancel close it, append sends
     * the text with mode 2, and refresh sends it with mode 1. The meaning of these mode values is
     * decided by the widget.
     */
    public final void initDataInputPanel() {
        dataInputLayout = findViewById(R.id.ll_data_input_layout);
        // Making the backdrop clickable lets a tap outside the input close the panel; a tap on it
        // does not reach the video underneath.
        dataInputLayout.setClickable(true);
        dataInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputPanels();
            }
        });

        View btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputPanels();
            }
        });

        // Append always closes the panel first, then sends the text only if a widget exists. The
        // IEnterListener result is ignored.
        View btnAppend = findViewById(R.id.btn_append);
        btnAppend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputPanels();
                if (dataInput.getText() != null && drawWidget != null) {
                    drawWidget.setSyncData(dataInput.getText().toString(), 2, new IDPWidgetFactory.IEnterListener() {
                        @Override
                        public void onEnterResult(int code, String msg) {

                        }
                    });
                }
            }
        });

        // Unlike append, refresh closes the panel only when it actually sends, so with no widget
        // the panel stays open.
        View btnRefresh = findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataInput.getText() != null && drawWidget != null) {
                    hideInputPanels();
                    drawWidget.setSyncData(dataInput.getText().toString(), 1, new IDPWidgetFactory.IEnterListener() {
                        @Override
                        public void onEnterResult(int code, String msg) {
                        }
                    });
                }
            }
        });
        // Looked up after the listeners are set; the listeners read dataInput only when clicked,
        // so this order still works.
        dataInput = findViewById(R.id.et_data_input);
    }

    /**
     * Wires the seek panel the same way as the data panel. Its backdrop and cancel close it, and
     * confirm seeks the widget to the typed number.
     */
    public final void initProgressPanel() {
        progressInputLayout = findViewById(R.id.ll_progress_input_layout);
        progressInputLayout.setClickable(true);
        progressInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputPanels();
            }
        });

        View btnCancel = findViewById(R.id.btn_progress_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputPanels();
            }
        });

        // Confirm parses the text as a long and seeks only when the result is zero or more. For
        // example, "1500" calls seekTo(1500). "abc" fails to parse and keeps -1, and "-5" parses
        // but is negative, so neither calls seekTo.
        View btnConfirm = findViewById(R.id.btn_progress_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputPanels();
                if (progressInput.getText() != null && drawWidget != null) {
                    // -1 marks "no usable value" and survives a NumberFormatException, because the
                    // catch leaves it unchanged.
                    long timesMs = -1;
                    try {
                        timesMs = Long.parseLong(progressInput.getText().toString());
                    } catch (NumberFormatException ignored) {
                    }
                    if (timesMs >= 0) {
                        drawWidget.seekTo(timesMs);
                    }
                }
            }
        });
        // Looked up after the listeners, which read progressInput only at click time.
        progressInput = findViewById(R.id.et_progress_input);
    }

    /**
     * Runs at most once per activity instance. It runs from onCreate when the SDK has already
     * started, or from onDrawEvent when the start event arrives later.
     */
    public final void init() {
        if (initialized) {
            return;
        }
        initDrawWidget();
        // buildDrawWidget may give null. In that case neither panel is wired and no fragment is
        // shown.
        if (drawWidget != null) {
            fragment = drawWidget.getFragment();
            initDataInputPanel();
            initProgressPanel();
            // Pushes the host's static sync data with mode 1 before the fragment is attached; the
            // entry result is ignored.
            drawWidget.setSyncData(DrawVideoFullScreenHostActivity.syncData, 1, new IDPWidgetFactory.IEnterListener() {
                @Override
                public void onEnterResult(int code, String msg) {

                }
            });
            // commitAllowingStateLoss lets this commit go through even if the start event arrives
            // after the activity state was saved, where a plain commit would throw
            // IllegalStateException.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.draw_style1_frame, fragment)
                    .commitAllowingStateLoss();
        }
        initialized = true;
    }

    /**
     * Builds the feed widget through DPHolder: ad offset 0, draw content type 1, user role, and
     * hideClose(false, null). Both the draw listener and the ad listener only log, except for the
     * page callback that updates pageIndex.
     */
    public final void initDrawWidget() {
        drawWidget = DPHolder.INSTANCE.buildDrawWidget(DPWidgetDrawParams.obtain()
                .liveAdCodeId("YOUR_LIVE_AD_CODE_ID")
                .liveNativeAdCodeId("YOUR_LIVE_NATIVE_AD_CODE_ID")
                .adOffset(0)
                .drawContentType(1)
                .role(DPRole.USER)
                .hideClose(false, null)
                .listener(new IDPDrawListener() {
                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        // A null list is skipped; otherwise each entry is logged with its index.
                        if (list == null) {
                            return;
                        }
                        for (int i = 0; i < list.size(); i++) {
                            log("onDPRequestSuccess i = " + i + ", map = " + list.get(i).toString() );
                        }
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                        // The map is optional here, so it is added to the message only when
                        // present.
                        if (map == null) {
                            log("onDPRequestFail code = " + code + ", msg = " + msg);
                        } else {
                           log("onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map);
                        }
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        log("onDPRequestStart");
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        log("onDPRefreshFinish");
                    }

                    @Override
                    public void onDPClose() {
                        log("onDPClose");
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        log("onDPVideoOver map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        log("onDPVideoPlay map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        log("onDPVideoPause map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        log("onDPVideoContinue map = " + map.toString());
                    }

                    @Override
                    public void onDPPageChange(int index) {
                        log("onDPPageChange: " + index);
                    }

                    @Override
                    public void onDPPageStateChanged(DPPageState pageState) {
                        log("onDPPageStateChanged pageState = " + pageState.toString());
                    }

                    @Override
                    public void onDPReportResult(boolean isSucceed) {
                        log("onDPReportResult isSucceed = " + isSucceed);
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        log("onDPVideoCompletion map = " + map.toString());
                    }

                    @Override
                    public void onDPListDataChange(Map<String, Object> map) {
                        // A null map is dropped without logging.
                        if (map == null) {
                            return;
                        }
                        log("onDPListDataChange:  map = " + map);
                    }

                    // pageIndex is stored before the null check, so the position is kept even when
                    // the callback brings no map.
                    @Override
                    public void onDPPageChange(int position, Map<String, Object> map) {
                        pageIndex = position;
                        if (map == null) {
                            return;
                        }
                        log("onDPPageChange: " + position + ", map = " + map);
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> extraMap) {
                        log("onDPClickAvatar map = " + extraMap.toString());
                    }

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> extraMap) {
                        log("onDPClickAuthorName map = " + extraMap.toString());
                    }

                    @Override
                    public void onDPClickLike(boolean isLike, Map<String, Object> extraMap) {
                        log("onDPClickLike isLike = " + isLike + ", map = " + extraMap.toString());
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> extraMap) {
                        log("onDPClickComment map = " + extraMap.toString());
                    }

                    @Override
                    public void onDPClickShare(Map<String, Object> extraMap) {
                        log("onDPClickShare map = " + extraMap.toString());
                    }

                    @Override
                    public void onDPReportResult(boolean isSucceed, Map<String, Object> map) {
                        log("onDPReportResult isSucceed = " + isSucceed + ", map = " + map.toString());
                    }
                })
                .adListener(new IDPAdListener() {
                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        log("onDPAdRequestSuccess map = " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
                        log("onDPAdRequestFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        log("onDPAdShow map = " + map.toString());
                    }

                    @Override
                    public void onDPAdClicked(Map<String, Object> map){
                        log("onDPAdClicked map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        log("onDPAdPlayStart map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> map) {
                        log("onDPAdPlayPause map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> map) {
                        log("onDPAdPlayContinue map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> map) {
                        log("onDPAdPlayComplete map = " + map.toString());
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        log("onDPAdFillFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        log("onDPAdRequest map =  " + map.toString());
                    }
                }));
    }

    /**
     * Like the other button handlers below, it ignores its View argument, whose signature suits an
     * onClick handler. It does nothing until a widget exists.
     */
    public void resume(View view) {
        if(drawWidget != null){
            drawWidget.resumeForWatchTogether();
        }
    }

    public void pause(View view) {
        if(drawWidget != null){
            drawWidget.pauseForWatchTogether();
        }
    }

    /**
     * Only opens the seek panel; the seek itself happens in the panel's confirm button.
     */
    public void seekTo(View view) {
        if(progressInputLayout != null){
            progressInputLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for the page after pageIndex: at position 3 it requests page 4. No bound is checked
     * here, so the widget decides how to handle a page past the end.
     */
    public void scrollUp(View view) {
        if(drawWidget != null){
            drawWidget.setCurrentPage(pageIndex + 1);
        }
    }

    /**
     * Asks for the page before pageIndex: at 0 it requests page -1. No clamping is done here.
     */
    public void scrollDown(View view) {
        if(drawWidget != null){
            drawWidget.setCurrentPage(pageIndex - 1);
        }
    }

    /**
     * Only opens the sync-data panel; the append and refresh buttons do the sending.
     */
    public void setSyncData(View view) {
        if(dataInputLayout != null){
            dataInputLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener is registered before the start check, so the widget is built whether the SDK
     * started before or after this screen opened; init's guard stops a second build if both paths
     * fire.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_draw_video_full_screen_user);
        EventBus.getInstance().addListener(eventListener);
        if (DPSdk.isStartSuccess()) {
            init();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen when there is no widget or the widget allows it; otherwise the
        // press is consumed here.
        if (drawWidget == null || drawWidget.canBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Overwrites the fragment state that FragmentActivity saves under this key with null, so
        // the widget fragment is not restored from saved state. On recreation, init adds a fresh
        // one instead.
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    public void onDestroy() {
        // Destroys the widget if one was built, then stops listening for start events so a late
        // event cannot reach this finished activity.
        super.onDestroy();
        if (drawWidget != null) {
            drawWidget.destroy();
        }
        EventBus.getInstance().removeListener(eventListener);
    }


}
