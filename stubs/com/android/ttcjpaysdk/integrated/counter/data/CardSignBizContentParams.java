package com.android.ttcjpaysdk.integrated.counter.data;

import org.json.JSONObject;

/** Stand-in for the pay SDK's card-sign request content. */
public class CardSignBizContentParams {
    public JSONObject process_info;
    public String bank_card_id;
    public RiskInfo risk_info;
}
