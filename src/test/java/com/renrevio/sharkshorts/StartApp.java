/*
 * Runs the app screen by screen and mirrors the back stack in a deque of activity controllers,
 * whose head is the activity on screen. Each round of start() builds the activity asked for and
 * stops the one below it, lets timers run, draws a frame and prints new toasts. It then takes the
 * next started activity, or drops finished ones with dropFinished, or performs the next tap with
 * step, until a round changes nothing. find, texts and step only see views that are shown and have
 * some visible area, so taps and printed texts match what a display would show.
 */
package com.renrevio.sharkshorts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

/**
 * The start tool, not a test (surefire runs it only when named, see README.md): starts the app in
 * Robolectric as a phone would, lets the main looper run the screen's timers, starts the activities
 * that the app asks for, then prints the activity on screen with its visible texts and saves a PNG
 * of the screen. Each toast's text is printed as it is shown.
 * -Dactivity=class  the activity to start, as `am start -n` would (default: the launcher activity)
 * -Dtap=item,...    one each time the screen has settled: a text to touch at its place, hint=value to
 *                   type value into the field with that hint, back for the back key, or
 *                   start:class to start that activity over the running app
 * -Dout=folder      where the PNG goes (default: target/screens)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each controller stays here until its activity finishes, and dropFinished then removes it.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Counts the toasts already printed, so each toast prints exactly once.
     */
    private int toasts;

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "");
        // With no -Dactivity, the package's launch intent is used.
        Intent next = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        // Splitting an empty property gives one empty item, which removeIf drops, so no -Dtap
        // means an empty list.
        List<String> taps = new ArrayList<>(Arrays.asList(System.getProperty("tap", "").split(",")));
        taps.removeIf(String::isEmpty);
        while (true) {
            if (next != null) {
                if (!stack.isEmpty()) stack.peek().pause().stop();
                // The class comes from the intent's component; the intent itself is still passed,
                // so its extras reach the activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                stack.push(Robolectric.buildActivity(type, next).setup());
            }
            // Three seconds of looper time let timers, such as a splash delay, fire before the
            // screen is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Only the drawing matters here; the bitmap is thrown away.
            if (!stack.isEmpty()) screen();
            shadowOf(Looper.getMainLooper()).idle();
            printToasts();
            next = shadowOf(app).getNextStartedActivity();
            // The loop ends only when no activity was asked for, none finished this round and no
            // taps remain. A finished activity buys one more round so the activity below can
            // settle.
            if (next == null && !dropFinished() && taps.isEmpty()) break;
            // A tap runs only in a round that started nothing. A start: item returns an intent
            // that the next round builds.
            if (next == null && !stack.isEmpty() && !taps.isEmpty()) next = step(taps.remove(0));
            // An empty stack with nothing to start means every activity has finished, so there is
            // nothing to print or save.
            if (stack.isEmpty() && next == null) {
                System.out.println("No activity on screen: the app has closed.");
                return;
            }
        }
        Activity top = stack.peek().get();
        System.out.println("Activity on screen: " + top.getClass().getName());
        System.out.println("Texts: " + texts(top.getWindow().getDecorView()));
        for (Dialog dialog : shownDialogs()) {
            System.out.println("Dialog over it: " + texts(dialog.getWindow().getDecorView()));
        }
        File out = new File(System.getProperty("out", "target/screens"));
        out.mkdirs();
        File png = new File(out, top.getClass().getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            // A fresh frame, drawn after the last idle, is the one saved.
            screen().compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    /** Draws a frame of the top activity and its dialogs, as the display would; scrolls move on with it. */
    private Bitmap screen() {
        View decor = stack.peek().get().getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; w360dp-h640dp at xhdpi's density of 2
        // gives 720 x 1280 pixels.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        decor.draw(canvas);
        for (Dialog dialog : shownDialogs()) {
            // A dialog's window sits in the middle of the screen, over a dimmed activity.
            View window = dialog.getWindow().getDecorView();
            // The dim is drawn once per shown dialog, so a second dialog also dims the first.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centres the dialog's window: for example, a window 600 pixels wide on a 720-pixel
            // screen is drawn from x = 60.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        return screen;
    }

    private static List<Dialog> shownDialogs() {
        // ShadowDialog keeps every dialog ever shown, in the order shown; only those still showing
        // are kept.
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        shown.removeIf(dialog -> !dialog.isShowing());
        return shown;
    }

    /** Finished activities leave the stack; when the top one went, the one below comes back. */
    private boolean dropFinished() {
        boolean dropped = false;
        // Iterates over a copy because the loop pops from and removes from stack.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            if (!controller.get().isFinishing()) continue;
            // Only the head needs pause and stop here, since start() stops an activity when
            // another is pushed over it.
            if (controller == stack.peek()) {
                controller.pause().stop();
                stack.pop();
                if (!stack.isEmpty()) stack.peek().restart().resume();
            } else {
                stack.remove(controller);
            }
            // Every finished activity is destroyed, wherever it sat in the stack.
            controller.destroy();
            dropped = true;
        }
        return dropped;
    }

    private void printToasts() {
        List<Toast> shown = shadowOf(app).getShownToasts();
        // toasts persists across calls, so only toasts shown since the last call are printed.
        for (; toasts < shown.size(); toasts++) {
            // The toast's text is read from its shadow's text field by reflection.
            System.out.println("Toast: " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
        }
    }

    /** Does one -Dtap item; gives the activity that it starts, if any. */
    private Intent step(String item) {
        System.out.println("Tap: " + item);
        // substring(6) drops the "start:" prefix.
        if (item.startsWith("start:")) return new Intent().setClassName(app, item.substring(6)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The top window takes keys: the last dialog shown, else the activity.
        List<View> roots = new ArrayList<>();
        roots.add(stack.peek().get().getWindow().getDecorView());
        for (Dialog dialog : shownDialogs()) {
            // Inserting at index 0 reverses the shown order, so the newest dialog comes first and
            // the activity comes last.
            roots.add(0, dialog.getWindow().getDecorView());
        }
        if (item.equals("back")) {
            // Back goes only to the top window, as a key-down followed by a key-up.
            roots.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            roots.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return null;
        }
        int split = item.indexOf('=');
        // The hint is the text before the first =, so the value typed may itself contain =.
        String hint = split < 0 ? null : item.substring(0, split);
        // Windows are tried from the top down; the first one with a match takes the item and the
        // windows below are never touched.
        for (View root : roots) {
            if (hint != null) {
                // Only the first matching field found is filled, and setText replaces any text it
                // held.
                List<View> fields = find(root, view -> TextUtils.equals(hint, view.getHint()), new ArrayList<>());
                if (fields.isEmpty()) continue;
                fields.get(0).requestFocus();
                ((TextView) fields.get(0)).setText(item.substring(split + 1));
                return null;
            }
            List<View> found = find(root, view -> item.contentEquals(view.getText()), new ArrayList<>());
            if (found.isEmpty()) continue;
            // Where several read the text, the one that takes clicks, itself or through a parent.
            View view = found.get(0);
            for (View each : found) {
                if (takesClicks(each)) {
                    view = each;
                    break;
                }
            }
            // A finger's touch at the middle of the view reaches whatever lies on top there.
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = at[0] + view.getWidth() / 2f;
            float y = at[1] + view.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            // Both events go to the window's root, with the up 50 ms after the down, so the view
            // sees a tap rather than a long press.
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            return null;
        }
        // Reached only when no window had a match; the run stops with this error.
        throw new IllegalArgumentException("Nothing on screen reads " + (hint != null ? "the hint " + hint : item));
    }

    private static boolean takesClicks(View view) {
        if (view.isClickable()) return true;
        // Walks up the parents until one is clickable or the view tree ends, so a label inside a
        // clickable row counts.
        return view.getParent() instanceof View && takesClicks((View) view.getParent());
    }

    private static List<View> find(View view, Predicate<TextView> match, List<View> into) {
        // A hidden or clipped-out view is skipped along with its whole subtree, so off-screen text
        // is never tapped or printed.
        if (!onScreen(view)) return into;
        if (view instanceof TextView && match.test((TextView) view)) into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), match, into);
            }
        }
        return into;
    }

    private static boolean onScreen(View view) {
        // isShown needs the view and all its ancestors to be visible, and getGlobalVisibleRect is
        // false when no part of it lies in the window.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // Collects every shown TextView with non-empty text, in tree order; newlines become spaces
        // so each text prints on one line.
        for (View view : find(root, view -> view.getText().length() > 0, new ArrayList<>())) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        return texts;
    }
}
