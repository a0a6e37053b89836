package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.ui.data.VoucherInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the pay SDK's bound bank card bean. */
public class Card {
    public String bank_card_id = "";
    public String card_no = "";
    public String icon_url = "";
    public int card_level;
    public String status = "";
    public String front_bank_code = "";
    public String front_bank_code_name = "";
    public String card_type_name = "";
    public String card_no_mask = "";
    public String msg = "";
    public String need_pwd = "";
    public String need_send_sms = "";
    public String mobile_mask = "";
    public String mark = "";
    public List<JSONObject> user_agreement = new ArrayList<>();
    public VoucherInfo voucher_info = new VoucherInfo();
    public String identity_verify_way = "";
}
