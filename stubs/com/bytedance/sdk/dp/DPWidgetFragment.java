// Stand-in for the short-video SDK (com.bytedance.sdk.dp), which is not served by any registry:
// a widget's fragment shows as text what it was asked to play.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class DPWidgetFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return text(inflater.getContext(), requireArguments());
    }

    static TextView text(Context context, Bundle args) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(args.getString("text"));
        return view;
    }

    /** The same page for a plain Activity's fragment manager. */
    public static class Platform extends android.app.Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return text(inflater.getContext(), getArguments());
        }
    }
}
