package com.android.ttcjpaysdk.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the pay SDK's RecyclerView subclass: a plain RecyclerView.
 */
public class ExtendRecyclerView extends RecyclerView {
    public ExtendRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
