/*
 * Keeps one process-wide Context in a static field, which stays null until the host assigns it.
 */
package com.android.ttcjpaysdk.base;

import android.content.Context;

/** The host's application context, set when the host starts the pay library. */
public class CJPayContextHolder {
    public static Context applicationContext;
}
