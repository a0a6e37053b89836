package com.bytedance.framwork.core.apm;

import android.util.Log;

import org.json.JSONObject;

/** Stand-in for the performance monitor SDK: each report is written to the log. */
public class SDKMonitor {
    public void monitorService(String serviceName, int status, long duration, JSONObject category, JSONObject metric,
                               JSONObject extraLog, JSONObject extraValue) {
        Log.i("SDKMonitor", "service " + serviceName + " " + status + " " + duration + " " + category + " " + metric);
    }

    public void monitorCommonLogInternal(String logType, JSONObject logData, boolean logFlag) {
        Log.i("SDKMonitor", "log " + logType + " " + logData);
    }

    public void monitorApiError(long duration, long sendTime, String url, String ip, String traceCode, int status,
                                JSONObject extJson) {
        Log.i("SDKMonitor", "api_error " + url + " " + status + " " + duration);
    }

    public void monitorSLA(long duration, long sendTime, String url, String ip, String traceCode, int status,
                           JSONObject extJson) {
        Log.i("SDKMonitor", "api_all " + url + " " + status + " " + duration);
    }
}
