package com.android.ttcjpaysdk.ttcjpayapi;

import java.util.Map;

/** Stand-in for the pay SDK's pay result handed to the host: a result code and its callback info. */
public class TTCJPayResult {
    private int code;
    private Map<String, String> callBackInfo;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Map<String, String> getCallBackInfo() {
        return callBackInfo;
    }

    public void setCallBackInfo(Map<String, String> callBackInfo) {
        this.callBackInfo = callBackInfo;
    }
}
