/*
 * Sets the theme through Dialog's constructor and cancelability right after it, so both hold
 * before the dialog is shown.
 */
package com.bytedance.sdk.empay.proguard.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The pay SDK's dialog base: a Dialog in the given theme that is cancelable or not from the start.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int themeResId, boolean cancelable) {
        super(context, themeResId);
        setCancelable(cancelable);
    }
}
