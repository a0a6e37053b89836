package com.android.ttcjpaysdk.integrated.counter.data;

/** Stand-in for the pay SDK's trade-query response bean. */
public class TradeQueryBean {
    public Data data = new Data();

    public static class Data {
        public TradeInfo trade_info = new TradeInfo();
    }

    public static class TradeInfo {
        public String ptcode = "";
    }
}
