/*
 * Checks that download callbacks, sent as numbered calls with packed values, reach a
 * TTAppDownloadListener, and that a call with no listener returns null. The recording Listener
 * turns each callback into a string in calls, so one list comparison checks which callbacks ran,
 * in what order and with which values.
 */
package com.bytedance.sdk.openadsdk.pz.bh.h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import unnamed.ValueSetBuilder;

public class DownloadBridgeTest {

    /**
     * Only active, finished and installed record their arguments; the rest record just a name, so
     * an unexpected callback still breaks the comparison.
     */
    static class Listener implements TTAppDownloadListener {
        final List<String> calls = new ArrayList<>();
        public void onIdle() { calls.add("idle"); }
        public void onDownloadActive(long total, long current, String file, String app) {
            calls.add("active " + total + " " + current + " " + file + " " + app);
        }
        public void onDownloadPaused(long total, long current, String file, String app) { calls.add("paused"); }
        public void onDownloadFailed(long total, long current, String file, String app) { calls.add("failed"); }
        public void onDownloadFinished(long total, String file, String app) {
            calls.add("finished " + total + " " + file + " " + app);
        }
        public void onInstalled(String file, String app) { calls.add("installed " + file + " " + app); }
    }

    @Test
    public void downloadCallsReachTheListener() {
        Listener listener = new Listener();
        bh bridge = new bh(listener);

        // The value keys start again at 0 for each call: 2048, 512, "game.apk" and "Game" here
        // must come back as "active 2048 512 game.apk Game".
        bridge.call(221102, ValueSetBuilder.create().put(0, 2048L).put(1, 512L)
                .put(2, "game.apk").put(3, "Game").build(), Void.class);
        bridge.call(221105, ValueSetBuilder.create().put(0, 2048L)
                .put(1, "game.apk").put(2, "Game").build(), Void.class);
        bridge.call(221106, ValueSetBuilder.create().put(0, "game.apk").put(1, "Game").build(), Void.class);
        // The expected list has exactly three entries, so the call with code 999999 must reach no
        // callback.
        bridge.call(999999, ValueSetBuilder.DEFAULT_VALUES, Void.class);

        assertEquals(List.of("active 2048 512 game.apk Game", "finished 2048 game.apk Game",
                "installed game.apk Game"), listener.calls);
    }

    @Test
    public void withoutListenerACallReturnsNull() {
        assertNull(new bh(null).call(221101, ValueSetBuilder.DEFAULT_VALUES, Void.class));
    }
}
