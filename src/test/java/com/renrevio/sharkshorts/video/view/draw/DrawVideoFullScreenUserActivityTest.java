/*
 * Tests the user screen of the full-screen draw feed, which shows the widget's state as text in
 * its fragment: role, page, position, pause state and the list of sync data. Setup stores a host
 * position in the static syncData before the screen starts. Each button then changes the widget,
 * and two input panels take a seek position and extra sync data. The back press is left to the
 * widget, which one test swaps for a proxy.
 */
package com.renrevio.sharkshorts.video.view.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bling.shortvideo.R;
import com.bytedance.sdk.dp.IDPWidget;
import com.renrevio.sharkshorts.video.utils.DPHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoFullScreenUserActivityTest {
    DrawVideoFullScreenUserActivity activity;

    @Before
    public void startAsUser() {
        DPHolder.INSTANCE.init(RuntimeEnvironment.getApplication());
        // Seeds the value a host screen would have published, so the user screen starts with it as
        // its first sync data entry.
        DrawVideoFullScreenHostActivity.syncData = "page 4 at 900 ms";
        activity = Robolectric.buildActivity(DrawVideoFullScreenUserActivity.class).setup().get();
    }

    /** The widget's state as its fragment shows it, after a click on the view with that id. */
    String click(int id) {
        activity.findViewById(id).performClick();
        // Widget changes reach the fragment's text through the main looper, so the looper is
        // drained before reading.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.fragment.getView()).getText().toString();
    }

    /** A widget that answers as the given one but keeps the back press. */
    static IDPWidget keepingBack(IDPWidget widget) {
        // The proxy forwards every call to the wrapped widget except canBackPress, which always
        // answers false.
        return (IDPWidget) Proxy.newProxyInstance(IDPWidget.class.getClassLoader(), new Class<?>[] {IDPWidget.class},
                (proxy, method, args) -> method.getName().equals("canBackPress") ? false : method.invoke(widget, args));
    }

    @Test
    public void playsAsUserFromTheHostsSyncDataAndTheButtonsDriveIt() {
        // The host's page 4 at 900 ms only appears as sync data. The user's own playback still
        // starts at page 0, 0 ms.
        String shown = click(R.id.btn_pause);
        assertTrue(shown, shown.contains("role=USER"));
        assertTrue(shown, shown.endsWith("page 0, 0 ms, paused\nsync data: [page 4 at 900 ms]"));
        assertFalse(click(R.id.btn_resume).contains("paused"));

        // Starting from page 0, two scrolls up and then one down end on page 1.
        click(R.id.btn_scroll_up);
        click(R.id.btn_scroll_up);
        assertTrue(click(R.id.btn_scroll_down).contains("page 1, 0 ms"));
    }

    @Test
    public void progressPanelSeeksOnlyToTypedNonNegativeMilliseconds() {
        click(R.id.btn_seek);
        assertEquals(View.VISIBLE, activity.progressInputLayout.getVisibility());
        activity.progressInput.setText("1500");
        // Confirming a valid position seeks there and closes the panel.
        assertTrue(click(R.id.btn_progress_confirm).contains("page 0, 1500 ms"));
        assertEquals(View.GONE, activity.progressInputLayout.getVisibility());

        // Empty, non-numeric and negative entries are all ignored, so the position stays at the
        // earlier 1500 ms.
        for (String typed : new String[] {"", "12a", "-5"}) {
            click(R.id.btn_seek);
            activity.progressInput.setText(typed);
            assertTrue(typed, click(R.id.btn_progress_confirm).contains("page 0, 1500 ms"));
        }
    }

    @Test
    public void dataPanelAppendsWithModeTwoAndRefreshesWithModeOne() {
        click(R.id.btn_sync_data);
        assertEquals(View.VISIBLE, activity.dataInputLayout.getVisibility());
        activity.dataInput.setText("room 7");
        // Append adds the typed entry after the host's entry and closes the panel.
        assertTrue(click(R.id.btn_append).endsWith("sync data: [page 4 at 900 ms, room 7]"));
        assertEquals(View.GONE, activity.dataInputLayout.getVisibility());

        click(R.id.btn_sync_data);
        activity.dataInput.setText("room 8");
        // Refresh replaces the whole list with the new entry.
        assertTrue(click(R.id.btn_refresh).endsWith("sync data: [room 8]"));
    }

    @Test
    public void backLeavesOnlyWhenTheWidgetAllows() {
        IDPWidget widget = activity.drawWidget;
        // With canBackPress forced to false the screen stays open. Putting the real widget back
        // lets the same call finish it.
        activity.drawWidget = keepingBack(widget);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.drawWidget = widget;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
