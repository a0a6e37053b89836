package com.android.ttcjpaysdk.base.service;

import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;

/** Stand-in for the pay SDK's web page service interface. */
public interface ICJPayH5Service {
    void startH5(H5ParamBuilder builder);
}
