package com.android.ttcjpaysdk.base.settings.bean;

/** Stand-in for the pay SDK's BrandPromotion setting bean. */
public class BrandPromotion {
}
