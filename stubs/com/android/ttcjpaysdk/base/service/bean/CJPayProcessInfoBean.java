// Stand-in for the outside pay SDK's bean describing the running pay process.
package com.android.ttcjpaysdk.base.service.bean;

public class CJPayProcessInfoBean {
    public String processId = "";
    public long createTime;
    public String processInfo = "";
}
