package com.android.ttcjpaysdk.integrated.counter.data;

/** Stand-in for the pay SDK's credit part of a trade-confirm request. */
public class CreditItem {
    public String credit_pay_installment;
    public String decision_id;
}
