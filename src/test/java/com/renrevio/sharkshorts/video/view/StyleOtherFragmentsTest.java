/*
 * Attaches each of two style fragments to a bare FragmentActivity. Both must give an empty page
 * that fills its parent's height.
 */
package com.renrevio.sharkshorts.video.view;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StyleOtherFragmentsTest {

    @Test
    public void bothFragmentsShowTheEmptyOtherStylePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (Fragment fragment : new Fragment[] {new DrawStyleOtherFragment(), new GridStyleOtherFragment()}) {
            // commitNow adds the fragment synchronously, so its view exists when requireView is
            // called. Both fragments go into the same content view, one after the other.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            ViewGroup page = (ViewGroup) fragment.requireView();
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, page.getLayoutParams().height);
            assertEquals(0, page.getChildCount());
        }
    }
}
