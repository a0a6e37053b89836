package com.android.ttcjpaysdk.base.service;

import com.android.ttcjpaysdk.base.service.bean.CJPayProcessInfoBean;

/** Stand-in for the pay SDK's integrated cashier service interface. */
public interface ICJPayIntegratedCounterService {
    void preLoad();

    /** A host's service that runs no pay process answers an empty one. */
    default CJPayProcessInfoBean getProcessInfo() {
        return new CJPayProcessInfoBean();
    }
}
