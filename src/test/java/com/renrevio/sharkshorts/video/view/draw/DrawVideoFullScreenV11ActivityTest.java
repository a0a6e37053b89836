/*
 * Checks the variant that hosts the draw feed in a platform fragment rather than a support one.
 * Its view must start with the feed text, and back must close the screen only when the widget
 * allows it. The user screen test's proxy is used to refuse the back press.
 */
package com.renrevio.sharkshorts.video.view.draw;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bytedance.sdk.dp.IDPWidget;
import com.renrevio.sharkshorts.video.utils.DPHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoFullScreenV11ActivityTest {

    @Test
    public void playsTheFeedInAPlatformFragmentAndLeavesOnlyWhenTheWidgetAllows() {
        DPHolder.INSTANCE.init(RuntimeEnvironment.getApplication());
        DrawVideoFullScreenV11Activity activity = Robolectric.buildActivity(DrawVideoFullScreenV11Activity.class).setup().get();
        String shown = ((TextView) activity.fragment.getView()).getText().toString();
        assertTrue(shown, shown.startsWith("Video feed"));

        IDPWidget widget = activity.drawWidget;
        // While the proxy refuses, the screen must stay open. Restoring the real widget lets the
        // same call finish it.
        activity.drawWidget = DrawVideoFullScreenUserActivityTest.keepingBack(widget);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.drawWidget = widget;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
