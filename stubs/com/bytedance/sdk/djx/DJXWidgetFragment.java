// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), which is not served by any registry:
// a widget's fragment shows as text what it was asked to play. A tap while nobody is logged in
// asks the app's router for a login, as locked content does.
package com.bytedance.sdk.djx;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class DJXWidgetFragment extends Fragment {
    static IDJXWidget widget(String text) {
        Fragment fragment = new DJXWidgetFragment();
        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);
        return () -> fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(requireArguments().getString("text"));
        view.setOnClickListener(v -> {
            if (!DJXSdk.service().isLogin()) DJXSdk.router.onLogin(null);
        });
        return view;
    }
}
