package com.android.ttcjpaysdk.integrated.counter.data;

/** Stand-in for the pay SDK's trade-create pay-type details. */
public class PreTradeCreateParam {
    public String bank_card_id;
    public String business_scene;
    public String credit_pay_installment;
    public PromotionProcessInfo promotion_process;
    public String combine_type;
}
