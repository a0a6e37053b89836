/*
 * Checks that the host screen plays the draw feed in the host role and publishes its playback
 * position in the static syncData. The user screen picks that value up when it starts.
 */
package com.renrevio.sharkshorts.video.view.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.bling.shortvideo.R;
import com.renrevio.sharkshorts.video.utils.DPHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoFullScreenHostActivityTest {

    @Test
    public void hostPlaysTheFeedAndPublishesTheSyncDataThatTheUserScreenTakes() {
        DPHolder.INSTANCE.init(RuntimeEnvironment.getApplication());
        // syncData is static and survives between tests, so it is cleared first to prove that this
        // host set it.
        DrawVideoFullScreenHostActivity.syncData = null;
        DrawVideoFullScreenHostActivity host = Robolectric.buildActivity(DrawVideoFullScreenHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView feed = (TextView) host.drawWidget.getFragment().getView();
        assertTrue(feed.getText().toString(), feed.getText().toString().contains("role=HOST"));
        assertEquals("page 0 at 0 ms", DrawVideoFullScreenHostActivity.syncData);

        // Built after the host, the user screen reads the value the host left behind and shows it
        // in brackets at the end of its text.
        DrawVideoFullScreenUserActivity user = Robolectric.buildActivity(DrawVideoFullScreenUserActivity.class).setup().get();
        String shown = ((TextView) user.fragment.getView()).getText().toString();
        assertTrue(shown, shown.endsWith("sync data: [page 0 at 0 ms]"));
    }
}
