package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.ui.data.VoucherInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the pay SDK's pay-type info: channels, balance, bound cards and sub-pay-types. */
public class PayTypeInfo {
    public List<String> pay_channels = new ArrayList<>();
    public Balance balance = new Balance();
    public QuickPay quick_pay = new QuickPay();
    public SubPayTypeSumInfo sub_pay_type_sum_info = new SubPayTypeSumInfo();

    public static class Balance {
        public String status = "";
        public String icon_url = "";
        public String title = "";
        public String sub_title = "";
        public String mark = "";
        public String need_pwd = "";
        public String mobile_mask = "";
        public String tt_mark = "";
        public String tt_title = "";
        public String tt_sub_title = "";
        public String tt_icon_url = "";
        public String identity_verify_way = "";
    }

    public static class SubPayTypeSumInfo {
        public List<SubPayTypeInfo> sub_pay_type_info_list = new ArrayList<>();
        public String home_page_guide_text = "";
        public HomePageBanner home_page_banner = new HomePageBanner();
        public List<String> voucher_msg_list = new ArrayList<>();
        public VoucherInfo voucher_info = new VoucherInfo();
        public Map<String, String> bytepay_voucher_msg_map = new HashMap<>();
    }

    public static class HomePageBanner {
        public String btn_action = "";
        public String banner_text = "";
    }

    public static class SubPayTypeInfo {
        public String sub_pay_type = "";
        public String status = "";
        public int index;
        public PayTypeData pay_type_data = new PayTypeData();
    }

    public static class PayTypeData {
        public List<CreditPayMethod> credit_pay_methods = new ArrayList<>();
        public VoucherInfo voucher_info = new VoucherInfo();
    }

    public static class CreditPayMethod {
        public String installment = "";
        public boolean choose;
        public VoucherInfo voucher_info = new VoucherInfo();
    }
}
