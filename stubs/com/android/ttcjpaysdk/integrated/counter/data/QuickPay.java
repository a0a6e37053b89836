package com.android.ttcjpaysdk.integrated.counter.data;

import com.android.ttcjpaysdk.base.ui.data.VoucherInfo;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the pay SDK's bound-card (quickpay) channel bean. */
public class QuickPay {
    public List<Card> cards = new ArrayList<>();
    public String enable_bind_card = "";
    public String title = "";
    public String mark = "";
    public String sub_title = "";
    public String icon_url = "";
    public boolean is_hide_cards;
    public String discount_bind_card_msg = "";
    public PromotionInfo promotion_info = new PromotionInfo();

    public static class PromotionInfo {
        public VoucherInfo voucher_info = new VoucherInfo();
        public String card_label = "";
        public VoucherInfo plat_voucher_info = new VoucherInfo();
        public String card_banner = "";
        public String card_banner_button_label = "";
    }
}
