/*
 * Fragment that only inflates the media_frag_draw_other layout without attaching it to the
 * container; it holds no state and no logic.
 */
package com.renrevio.sharkshorts.video.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bling.shortvideo.R;

public class DrawStyleOtherFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.media_frag_draw_other, container, false);
    }
}
