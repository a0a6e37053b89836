package com.android.ttcjpaysdk.integrated.counter.data;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the pay SDK's cashier (counter) response bean. */
public class CounterResponseBean {
    public String source = "";
    public String process = "";
    public int pay_items_show_num;
    public Data data = new Data();

    public int getPayItemsShowNum() {
        return pay_items_show_num;
    }

    public static class Data {
        public MerchantInfo merchant_info = new MerchantInfo();
        public JSONObject fe_metrics = new JSONObject();
        public TradeInfo trade_info = new TradeInfo();
        public CashdeskShowConf cashdesk_show_conf = new CashdeskShowConf();
        public String pay_source = "";
        public List<String> sorted_ptcodes = new ArrayList<>();
        public List<TypeItems> paytype_items = new ArrayList<>();

        public boolean isSignAndPay() {
            return "sign_and_pay".equals(pay_source);
        }
    }

    public static class MerchantInfo {
        public String app_id = "";
        public String merchant_id = "";
    }

    public static class TradeInfo {
        public String trade_no = "";
        public long amount;
        public String trade_name = "";
        public StatInfo stat_info = new StatInfo();
    }

    public static class StatInfo {
        public String scene = "";
    }

    public static class CashdeskShowConf {
        public int show_style;
        public Theme theme = new Theme();
    }

    public static class Theme {
        public String pay_type_msg_color = "";
    }
}
