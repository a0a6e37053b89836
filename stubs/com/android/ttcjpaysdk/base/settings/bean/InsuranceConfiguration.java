package com.android.ttcjpaysdk.base.settings.bean;

/** Stand-in for the pay SDK's InsuranceConfiguration setting bean. */
public class InsuranceConfiguration {
}
