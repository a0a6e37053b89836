package com.android.ttcjpaysdk.integrated.counter;

/** Stand-in for the pay SDK's cashier configuration: whether bytepay shows its sub-pay-types. */
public class CounterConfig {
    public static boolean subPayTypeMode;

    public static boolean isSubPayTypeMode() {
        return subPayTypeMode;
    }
}
