package com.android.ttcjpaysdk.integrated.counter.data;

import org.json.JSONObject;

/** Stand-in for the pay SDK's pay-type item: its pay channels, user and promotion. */
public class PayTypeItemInfo {
    public PayTypeInfo paytype_info = new PayTypeInfo();
    public UserInfo user_info = new UserInfo();
    public PromotionProcessInfo promotion_process = new PromotionProcessInfo();
    public JSONObject retain_info;
}
