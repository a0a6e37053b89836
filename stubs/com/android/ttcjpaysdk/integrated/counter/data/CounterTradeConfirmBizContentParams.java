package com.android.ttcjpaysdk.integrated.counter.data;

/** Stand-in for the pay SDK's trade-create request content. */
public class CounterTradeConfirmBizContentParams {
    public String trade_no;
    public String ptcode;
    public String ptcode_info;
}
