/*
 * Holds one static language code, empty until the host sets it.
 */
package com.android.ttcjpaysdk.base;

/**
 * Pay-wide display settings set by the host; "en" selects the English dialog layouts.
 */
public class PayConfig {
    public static String language = "";
}
