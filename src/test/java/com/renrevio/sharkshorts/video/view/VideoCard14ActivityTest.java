/*
 * Checks a list screen that mixes plain text rows with one video card from the SDK at adapter
 * position 2. The card is the only child of that row's container, with its text first and its
 * dislike control second. Choosing a reason in the SDK's dislike dialog empties the container and
 * hides it. The card helper is shared with the custom-dislike test.
 */
package com.renrevio.sharkshorts.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevio.sharkshorts.video.utils.DPHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoCard14ActivityTest {

    @Before
    public void startSdk() {
        DPHolder.INSTANCE.init(RuntimeEnvironment.getApplication());
        // The SDK finishes starting on the main looper, so the looper is drained before any screen
        // asks for a card.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The card is the one view in the row's container; its text and its dislike control. */
    static ViewGroup card(RecyclerView list) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so this needs the
        // list drawn and row 2 on screen.
        return (ViewGroup) ((ViewGroup) list.findViewHolderForAdapterPosition(2).itemView).getChildAt(0);
    }

    @Test
    public void listShowsTextRowsAndTheLoadedCardAtIndexTwo() {
        VideoCard14Activity activity = Robolectric.buildActivity(VideoCard14Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.recyclerView;

        // Seven rows in all, with row 3 a plain text row next to the card at 2.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("item 3", ((TextView) list.findViewHolderForAdapterPosition(3).itemView).getText().toString());
        String card = ((TextView) card(list).getChildAt(0)).getText().toString();
        assertEquals("Video card\nhideTitle=false\nshown", card);
    }

    @Test
    public void dislikeInTheSdkDialogEmptiesAndHidesTheContainer() {
        VideoCard14Activity activity = Robolectric.buildActivity(VideoCard14Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        card(activity.recyclerView).getChildAt(1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing the first reason in the list dialog is taken as the dislike.
        shadowOf(dialog).clickOnItem(0);

        assertEquals(View.GONE, activity.cardContainer.getVisibility());
        assertEquals(0, activity.cardContainer.getChildCount());
    }
}
