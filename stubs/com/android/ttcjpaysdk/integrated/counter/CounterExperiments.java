package com.android.ttcjpaysdk.integrated.counter;

/** Stand-in for the pay SDK's cashier experiment switches; all off until the host turns one on. */
public class CounterExperiments {
    public static boolean splitMethod;
    public static boolean secondMethodList;
    public static boolean cashierSplit;

    public static boolean isSplitMethodEnabled() {
        return splitMethod;
    }

    public static boolean isSecondMethodListEnabled() {
        return secondMethodList;
    }

    public static boolean isCashierSplitEnabled() {
        return cashierSplit;
    }
}
