package com.android.ttcjpaysdk.base.settings.bean;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the pay SDK's setting of merchants whose flows fall back to web pages. */
public class CJPayDegradeBean {
    public List<DegradeInfo> degrade_infos = new ArrayList<>();

    public static class DegradeInfo {
        public String cjpay_merchant_id = "";
        public String cjpay_app_id = "";
        public String bdpay_merchant_id = "";
        public String bdpay_app_id = "";
        public boolean is_pay_use_h5;
        public boolean is_bdpay_use_h5;
        public boolean is_balance_withdraw_use_h5;
        public boolean is_card_list_use_h5;
        public boolean is_balance_recharge_use_h5;
    }
}
