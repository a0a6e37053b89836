package com.android.ttcjpaysdk.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the pay SDK's loading view: an empty frame that its layout places.
 */
public class CJPayTextLoadingView extends FrameLayout {
    public CJPayTextLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
