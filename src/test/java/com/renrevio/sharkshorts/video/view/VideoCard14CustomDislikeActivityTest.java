/*
 * Checks a card list variant in which the card carries the screen's own close button in place of
 * the SDK's dislike control. Pressing the button asks for confirmation. Cancelling keeps the card,
 * and confirming empties and hides the card's container.
 */
package com.renrevio.sharkshorts.video.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.renrevio.sharkshorts.video.utils.DPHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoCard14CustomDislikeActivityTest {

    @Test
    public void ownCloseButtonAsksAndOnlyConfirmRemovesTheCard() {
        DPHolder.INSTANCE.init(RuntimeEnvironment.getApplication());
        VideoCard14CustomDislikeActivity activity =
                Robolectric.buildActivity(VideoCard14CustomDislikeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The shared helper finds the card at position 2, the same as in the plain variant, with
        // the close button as its second child.
        Button close = (Button) VideoCard14ActivityTest.card(activity.recyclerView).getChildAt(1);
        assertEquals("关闭", close.getText().toString());

        close.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("不感兴趣", shadowOf(dialog).getMessage().toString());
        // The negative button cancels, so the card stays the container's only child and the
        // container stays visible.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.cardContainer.getVisibility());
        assertEquals(1, activity.cardContainer.getChildCount());

        close.performClick();
        // The same button is pressed again, so the new dialog is fetched before its positive
        // button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.cardContainer.getVisibility());
        assertEquals(0, activity.cardContainer.getChildCount());
    }
}
