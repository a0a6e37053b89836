package com.android.ttcjpaysdk.base.settings.bean;

/** Stand-in for the pay SDK's setting of the schemas that replace web pages. */
public class CJPayMigrateToLynxSchemas {
    public String forgetpass_schema = "";
}
