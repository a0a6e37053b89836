package com.android.ttcjpaysdk.base.settings.bean;

/** Stand-in for the pay SDK's answer to a web page fallback lookup. */
public class DegradeResultBean {
    public String merchantId;
    public String appId;
    public boolean isNeedDegrade;
}
