/*
 * Static helpers that set an activity's enter transition; the 0 exit animation leaves the outgoing
 * screen unanimated.
 */
package unnamed;

import android.app.Activity;

import com.pangrowth.empay.R;

/**
 * Transitions for a page opened from H5: a page slides in from the right, a modal rises from the
 * bottom.
 */
public class ActivityAnimations {
    public static void playPageAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.cj_pay_slide_right_in, 0);
    }

    public static void playModalAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.cj_pay_slide_up_in, 0);
    }
}
