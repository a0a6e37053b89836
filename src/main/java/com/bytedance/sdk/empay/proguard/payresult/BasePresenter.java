/*
 * Subclasses receive the pay result through handleResult and name their app through getAppId,
 * while the setters fill in the payer data and the shared PayCommonParams beforehand. String
 * fields start empty rather than null, so one that was never set reads as an empty string. The
 * sign-and-pay flag is kept only as the paySource value, which getSelected reads back.
 */
package com.bytedance.sdk.empay.proguard.payresult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.ttcjpaysdk.base.PayCommonParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The base of the outer-pay result presenter: it reads the launch params from the activity's
 * intent and keeps the payer's data and the pay-wide common params.
 */
public abstract class BasePresenter {
    protected final View rootView;
    protected final Activity activity;
    protected final PayCommonParams commonParams = new PayCommonParams();
    protected String nickName = "";
    protected String bindPhone = "";
    protected String avatar = "";
    protected long rooterCreateTime;
    protected String coldStart = "";

    public BasePresenter(View rootView, Activity activity) {
        this.rootView = rootView;
        this.activity = activity;
    }

    /**
     * An empty hook; subclasses override it to load their own data.
     */
    public void initData() {
    }

    public abstract void handleResult(int resultCode, String resultMsg);

    public abstract String getAppId();

    /** The intent's string extras; null when the activity has no extras. */
    public Map<String, String> getParams() {
        Intent intent = activity == null ? null : activity.getIntent();
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return null;
        }
        // Only String extras are kept, so an int or boolean extra, such as one passed with
        // putExtra(key, true), is left out of the map.
        Map<String, String> params = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String) {
                params.put(key, (String) value);
            }
        }
        return params;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRooterCreateTime(long rooterCreateTime) {
        this.rooterCreateTime = rooterCreateTime;
    }

    public void setColdStart(String coldStart) {
        this.coldStart = coldStart;
    }

    public void setVersion(String version) {
        commonParams.version = version;
    }

    public void setToken(String token) {
        commonParams.token = token;
    }

    /**
     * Passing false clears paySource to empty and wipes any other source set before, so
     * getSelected then returns false.
     */
    public void setSignAndPay(boolean signAndPay) {
        commonParams.paySource = signAndPay ? "sign_and_pay" : "";
    }

    /** A sign-and-pay launch selects the signed method. */
    public boolean getSelected() {
        return "sign_and_pay".equals(commonParams.paySource);
    }
}
