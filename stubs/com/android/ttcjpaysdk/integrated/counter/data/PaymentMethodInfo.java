package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.ui.data.VoucherInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the pay SDK's payment-method row model; a row is available when its status is "1". */
public class PaymentMethodInfo {
    public String icon_url = "";
    public String status = "";
    public String title = "";
    public String sub_title = "";
    public String sub_title_color = "";
    public String sub_title_icon = "";
    public String mark = "";
    public List<String> mark_array = new ArrayList<>();
    public JSONObject retainInfo;
    public String card_no = "";
    public String bank_card_id = "";
    public int card_level;
    public boolean isChecked;
    public boolean isLoading;
    public boolean isShowLoading;
    public String paymentType = "";
    public String need_pwd = "";
    public String need_send_sms = "";
    public String mobile_mask = "";
    public String tt_mark = "";
    public String tt_title = "";
    public String tt_sub_title = "";
    public String tt_icon_url = "";
    public boolean is_sign_withholding;
    public boolean is_hide_cards;
    public boolean is_hide_merge_guide_section;
    public Card card = new Card();
    public List<JSONObject> user_agreement = new ArrayList<>();
    public String front_bank_code = "";
    public String front_bank_code_name = "";
    public String card_no_mask = "";
    public String identity_verify_way = "";
    public VoucherInfo voucher_info = new VoucherInfo();
    public List<String> voucher_no_list = new ArrayList<>();
    public PayTypeInfo.PayTypeData pay_type_data = new PayTypeInfo.PayTypeData();
    public List<PaymentMethodInfo> subMethodInfo;

    public boolean isCardAvailable() {
        return "1".equals(status);
    }

    /** A bound card that must be activated before it can pay. */
    public boolean isCardInactive() {
        return "2".equals(status);
    }
}
