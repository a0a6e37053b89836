/*
 * Screen that, once the content SDK has started, lets the user load their profile or open a
 * favourite-video page or a following-list page in layout2. onCreate finds the shared views and
 * registers eventListener, then calls init straight away if DPSdk has already started. Otherwise
 * init waits for a successful SdkStartEvent, and the initialized flag keeps it to a single pass.
 * Both page builders hide layout1, read a width and a height from their inputs, and add the SDK
 * fragment to layout2. onDestroy unregisters the listener.
 */
package com.renrevio.sharkshorts.video.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bling.shortvideo.R;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetUserProfileParam;
import com.bytedance.sdk.dp.IDPElement;
import com.bytedance.sdk.dp.IDPUserProfile;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;

import unnamed.AppEvent;
import unnamed.EventBus;
import unnamed.EventListener;
import unnamed.SdkStartEvent;

public class HomePageContentActivity extends AppCompatActivity {
    public EditText favouriteWidthInput;
    public EditText favouriteHeightInput;
    public EditText followWidthInput;
    public EditText followHeightInput;
    public TextView profileResultView;
    public FrameLayout containerLayout;
    public View firstLayout;

    /**
     * Set at the end of init so that a start event after an immediate init, or a second event,
     * does not wire the buttons again.
     */
    public boolean initialized = false;

    /**
     * The view argument is ignored; it exists so the method fits the click lambda. Both outcomes
     * make profileResultView visible and overwrite its text.
     */
    private void loadProfile(@SuppressWarnings("unused") View view) {
        DPSdk.factory().loadUserProfile(new IDPWidgetFactory.Callback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onError(int code, String msg) {
                logInfo("loadProfile failed: msg = " + msg);
                profileResultView.setVisibility(View.VISIBLE);
                profileResultView.setText("load error: " + code + ", " + msg);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(IDPElement data) {
                String profileText = "";
                // A null element shows "data == null", while a null profile inside a present
                // element shows an empty string through profileToString.
                if (data == null) {
                    profileText = "data == null";
                } else {
                    IDPUserProfile userProfile = data.getUserProfile();
                    profileText = profileToString(userProfile);
                }
                logInfo("loadProfile success: " + profileText);
                profileResultView.setVisibility(View.VISIBLE);
                profileResultView.setText("load success: " + profileText);
            }
        });
    }


    private void onFavouriteClick(@SuppressWarnings("unused") View view) {
        createFavouriteVideo();
    }

    private void onFollowClick(@SuppressWarnings("unused") View view) {
        createFollowList();
    }

    private void onEvent(AppEvent event) {
        // Other event types and failed starts are ignored, so after a failed start the buttons
        // stay without listeners until a successful start event arrives.
        if (!(event instanceof SdkStartEvent)) {
            return;
        }
        SdkStartEvent startEvent = (SdkStartEvent) event;
        if (startEvent.success) {
            init();
        }
    }

    /**
     * Held in a field so the very same instance given to addListener can be passed to
     * removeListener in onDestroy.
     */
    public final EventListener eventListener = event -> onEvent(event);

    /**
     * Returns "" for null; otherwise, for avatar a, name n and cover c it returns "avatar = a,
     * name = n, cover = c".
     */
    public static String profileToString(IDPUserProfile userProfile) {
        if (userProfile == null) {
            return "";
        }
        return "avatar = " + userProfile.getAvatar()
                + ", name = " + userProfile.getName()
                + ", cover = " + userProfile.getCover();
    }
    /**
     * Each call adds another fragment tagged "followingList" to layout2 and does not remove any
     * earlier one.
     */
    public final void createFollowList() {
        firstLayout.setVisibility(View.GONE);
        containerLayout.setVisibility(View.VISIBLE);
        int w = 0;
        int h = 0;
        // Empty or non-numeric text throws inside parseInt and is swallowed, leaving 0; "300"
        // gives 300, while "" or "abc" gives 0.
        try {
            w = Integer.parseInt(followWidthInput.getText().toString());
        } catch (Exception e) {
        }
        try {
            h = Integer.parseInt(followHeightInput.getText().toString());
        } catch (Exception e) {
        }
        IDPWidget widget = DPSdk.factory().create(DPWidgetUserProfileParam.get()
                .pageType(DPWidgetUserProfileParam.PageType.USER_FOCUS_PAGE)
                .width(w)
                .height(h));
        // commitAllowingStateLoss lets the commit go through even after the activity state was
        // saved, at the cost of the transaction possibly not being restored.
        getSupportFragmentManager().beginTransaction().add(R.id.layout2, widget.getFragment(), "followingList")
                .commitAllowingStateLoss();
    }
    /**
     * Same steps as createFollowList but builds the favourite-video page and tags its fragment
     * "favouriteVide".
     */
    public final void createFavouriteVideo() {
        firstLayout.setVisibility(View.GONE);
        containerLayout.setVisibility(View.VISIBLE);
        int w = 0;
        int h = 0;
        try {
            w = Integer.parseInt(favouriteWidthInput.getText().toString());
        } catch (Exception e) {
        }
        try {
            h = Integer.parseInt(favouriteHeightInput.getText().toString());
        } catch (Exception e) {
        }
        IDPWidget widget = DPSdk.factory().create(DPWidgetUserProfileParam.get()
                .pageType(DPWidgetUserProfileParam.PageType.USER_FAVORITE_VIDEO_PAGE)
                .width(w)
                .height(h));
        getSupportFragmentManager().beginTransaction().add(R.id.layout2, widget.getFragment(), "favouriteVide")
                .commitAllowingStateLoss();
    }
    public final void init() {
        if (initialized) {
            return;
        }
        // These lookups rely on setContentView, which onCreate runs before any path that can reach
        // init.
        findViewById(R.id.loadUserProfile).setOnClickListener(v -> loadProfile(v));

        // 喜欢视频列表页
        favouriteWidthInput = findViewById(R.id.videoListWidth);
        favouriteHeightInput = findViewById(R.id.videoListHeight);
        findViewById(R.id.createFavouriteVideo).setOnClickListener(v -> onFavouriteClick(v));

        // 关注列表页
        followWidthInput = findViewById(R.id.followListWidth);
        followHeightInput = findViewById(R.id.followListHeight);
        findViewById(R.id.createFollowList).setOnClickListener(v -> onFollowClick(v));

        initialized = true;
    }

    public static void logInfo(String msg) {
        log(msg);
    }

    public static void log(String msg) {
        String.valueOf(msg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page_content);

        firstLayout = findViewById(R.id.layout1);
        containerLayout = findViewById(R.id.layout2);
        profileResultView = findViewById(R.id.showUserProfile);

        // Registering before the isStartSuccess check means a start that completes afterwards
        // still reaches init through the event, and if it already succeeded the initialized flag
        // stops a second run.
        EventBus.getInstance().addListener(eventListener);
        if (DPSdk.isStartSuccess()) {
            init();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops start events from calling init on a destroyed activity.
        EventBus.getInstance().removeListener(eventListener);
    }
}
