package com.android.ttcjpaysdk.integrated.counter.data;

/** Stand-in for the pay SDK's promotion process bean. */
public class PromotionProcessInfo {
    public String process_id;
}
