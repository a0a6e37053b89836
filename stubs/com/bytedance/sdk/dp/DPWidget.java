// Stand-in for the short-video SDK (com.bytedance.sdk.dp), which is not served by any registry:
// a widget keeps the state that its calls set (page, position, sync data, paused), shows it as
// text in its fragment, and reports it to the feed's listener.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DPWidget implements IDPWidget {
    private final String asked;
    /** Null for a profile page, which is no feed. */
    private final DPWidgetDrawParams feed;
    private final Bundle args = new Bundle();
    private final Fragment fragment = new DPWidgetFragment();
    private final android.app.Fragment fragment2 = new DPWidgetFragment.Platform();
    private int page;
    private long position;
    private boolean paused;
    private final List<String> syncData = new ArrayList<>();

    DPWidget(String asked, DPWidgetDrawParams feed) {
        this.asked = asked;
        this.feed = feed;
        fragment.setArguments(args);
        fragment2.setArguments(args);
        show();
        if (feed != null) {
            // The feed's list arrives after the call returns, as from a network.
            DPSdk.later(() -> feed.listener.onDPListDataChange(state()));
        }
    }

    /** What the feed reports: the sync data that lets users follow it, its page and position. */
    private Map<String, Object> state() {
        Map<String, Object> map = new HashMap<>();
        map.put("sync_data", "page " + page + " at " + position + " ms");
        return map;
    }

    private void show() {
        String text = feed == null ? asked : asked + "\npage " + page + ", " + position + " ms"
                + (paused ? ", paused" : "") + "\nsync data: " + syncData;
        args.putString("text", text);
        for (View view : new View[] {fragment.getView(), fragment2.getView()}) {
            if (view != null) {
                ((TextView) view).setText(text);
            }
        }
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public android.app.Fragment getFragment2() {
        return fragment2;
    }

    @Override
    public void setSyncData(String data, int mode, IDPWidgetFactory.IEnterListener listener) {
        if (mode == 1) {
            syncData.clear();
        }
        syncData.add(data);
        show();
        // This stub always reports entry with code 0 and never fails.
        listener.onEnterResult(0, "entered");
        feed.listener.onDPListDataChange(state());
    }

    @Override
    public void seekTo(long ms) {
        position = ms;
        show();
    }

    @Override
    public void resumeForWatchTogether() {
        paused = false;
        show();
    }

    @Override
    public void pauseForWatchTogether() {
        paused = true;
        show();
    }

    @Override
    public void setCurrentPage(int index) {
        // Nothing comes before the first video.
        if (index < 0) {
            return;
        }
        page = index;
        position = 0;
        show();
        feed.listener.onDPPageChange(index);
        feed.listener.onDPPageChange(index, state());
    }

    /** It opens no panel of its own that a back press should close first. */
    @Override
    public boolean canBackPress() {
        return true;
    }

    /** It holds no player or connection to release. */
    @Override
    public void destroy() {
    }
}
