package com.android.ttcjpaysdk.base.service;

/** Stand-in for the pay SDK's front cashier service interface. */
public interface ICJPayFrontCounterService {
    void preLoad();
}
