package com.android.ttcjpaysdk.base.service;

import com.android.ttcjpaysdk.base.service.bean.CJPayProcessInfoBean;

/** Stand-in for the pay SDK's integrated cashier service interface. */
public interface ICJPayIntegratedCounterService {
    void preLoad();

    CJPayProcessInfoBean getProcessInfo();
}
