/*
 * Drives a screen of buttons that use the content SDK. One loads the user profile into a result
 * view, and others add user pages to a container, sized from typed width and height. The buttons
 * only act once the SDK reports a successful start, which arrives as an event on the app's
 * EventBus. startedScreen starts the SDK before building the screen so the other tests skip that
 * wait.
 */
package com.renrevio.sharkshorts.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bling.shortvideo.R;
import com.bytedance.sdk.dp.DPSdk;
import com.renrevio.sharkshorts.video.utils.DPHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import unnamed.EventBus;
import unnamed.SdkStartEvent;

@RunWith(RobolectricTestRunner.class)
public class HomePageContentActivityTest {

    static HomePageContentActivity startedScreen() {
        DPHolder.INSTANCE.init(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(HomePageContentActivity.class).setup().get();
    }

    @Test
    public void loadUserProfileShowsTheProfile() {
        HomePageContentActivity activity = startedScreen();

        activity.findViewById(R.id.loadUserProfile).performClick();
        // The profile answer arrives through the main looper, so it is drained before the result
        // view is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.profileResultView.getVisibility());
        // A guest profile comes back with the name filled in and the avatar and cover empty.
        assertEquals("load success: avatar = , name = guest, cover = ", activity.profileResultView.getText().toString());
    }

    @Test
    public void pagesOpenInLayoutTwoAtTheTypedSizeAndZeroForNonNumbers() {
        HomePageContentActivity activity = startedScreen();

        // A width of 300 and a height of 12a come out as 300 x 0, and an empty width with 640
        // comes out as 0 x 640. Any field that is empty or not a number becomes 0.
        activity.favouriteWidthInput.setText("300");
        activity.favouriteHeightInput.setText("12a");
        activity.findViewById(R.id.createFavouriteVideo).performClick();
        activity.followWidthInput.setText("");
        activity.followHeightInput.setText("640");
        activity.findViewById(R.id.createFollowList).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Opening a page hides the first layout and shows the container, which holds both pages in
        // the order they were created.
        assertEquals(View.GONE, activity.firstLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.containerLayout.getVisibility());
        assertEquals("User profile page\nUSER_FAVORITE_VIDEO_PAGE, 300 x 0",
                ((TextView) activity.containerLayout.getChildAt(0)).getText().toString());
        assertEquals("User profile page\nUSER_FOCUS_PAGE, 0 x 640",
                ((TextView) activity.containerLayout.getChildAt(1)).getText().toString());
    }

    @Test
    public void buttonsWorkOnlyOnceASuccessfulStartEventArrives() throws Exception {
        // Clears DPSdk's private static started flag by reflection, so the screen is built while
        // the SDK counts as not started, even if an earlier test started it.
        Field started = DPSdk.class.getDeclaredField("started");
        started.setAccessible(true);
        started.setBoolean(null, false);
        HomePageContentActivity activity = Robolectric.buildActivity(HomePageContentActivity.class).setup().get();

        EventBus.getInstance().sendEvent(new SdkStartEvent(false));
        shadowOf(Looper.getMainLooper()).idle();
        // After a failed start event the button has no click listener, which performClick reports
        // by returning false.
        assertFalse(activity.findViewById(R.id.loadUserProfile).performClick());

        // Starting the SDK now and draining the looper delivers the successful start event that
        // gives the buttons their listeners.
        DPHolder.INSTANCE.init(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.loadUserProfile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.profileResultView.getVisibility());
    }
}
