package com.android.ttcjpaysdk.integrated.counter.data;

import org.json.JSONObject;

/** Stand-in for the pay SDK's trade-confirm response bean. */
public class CounterTradeConfirmResponseBean {
    public Data data = new Data();

    public static class Data {
        public PayParams pay_params = new PayParams();
    }

    public static class PayParams {
        public String ptcode = "";
        public String trade_type = "";
        public ChannelData channel_data = new ChannelData();
    }

    public static class ChannelData {
        public CounterResponseBean.MerchantInfo merchant_info = new CounterResponseBean.MerchantInfo();
        public ConfirmUserInfo user_info = new ConfirmUserInfo();
        public boolean need_resign_card;
        public NopwdGuideInfo nopwd_guide_info = new NopwdGuideInfo();
        public TradeInfo trade_info = new TradeInfo();
        public JSONObject process_info;
        public PayInfo pay_info = new PayInfo();
    }

    public static class ConfirmUserInfo {
        public String pwd_check_way = "";
        public String uid = "";
        public String real_check_type = "";
        public String certificate_num = "";
        public String certificate_type = "";
        public String m_name = "";
    }

    public static class NopwdGuideInfo {
        public boolean need_guide;
        public boolean is_checked;
    }

    public static class TradeInfo {
        public String trade_no = "";
        public String out_trade_no = "";
        public long trade_amount;
    }

    public static class PayInfo {
        public String credit_pay_installment = "";
        public String decision_id = "";
    }
}
