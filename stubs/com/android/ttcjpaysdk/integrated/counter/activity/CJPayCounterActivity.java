package com.android.ttcjpaysdk.integrated.counter.activity;

import android.app.Activity;

/**
 * Stand-in for the pay SDK's cashier screen: closing finishes it; its method, exit and reset pages
 * are the SDK's own and are not rebuilt.
 */
public class CJPayCounterActivity extends Activity {
    public void switchPayMethod() {
    }

    public void closeCounter() {
        finish();
    }

    public void showExitDialog() {
    }

    public void resetCounter() {
    }
}
