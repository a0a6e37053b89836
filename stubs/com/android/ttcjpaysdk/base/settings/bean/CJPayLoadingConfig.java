package com.android.ttcjpaysdk.base.settings.bean;

/** Stand-in for the pay SDK's CJPayLoadingConfig setting bean. */
public class CJPayLoadingConfig {
}
