package com.android.ttcjpaysdk.base.service;

/** Stand-in for the pay SDK's integrated cashier service interface. */
public interface ICJPayIntegratedCounterService {
    void preLoad();
}
