package com.android.ttcjpaysdk.integrated.counter.data;

/** Stand-in for the pay SDK's card part of a trade-confirm request. */
public class CardItem {
    public String bank_card_id;
    public String card_no;
    public String certificate_num;
    public String certificate_type;
    public String true_name;
}
