package com.android.ttcjpaysdk.integrated.counter.data;

import org.json.JSONObject;

import java.util.List;

/** Stand-in for the pay SDK's trade-confirm request content. */
public class TradeConfirmBizContentParams {
    public String trade_no;
    public String out_trade_no;
    public int trade_amount;
    public int pay_amount;
    public String merchant_id;
    public String pay_type;
    public JSONObject process_info;
    public List<String> voucher_no_list;
    public CardItem card_item;
    public String combine_type;
    public CreditItem credit_item;
    public RiskInfo risk_info;
}
