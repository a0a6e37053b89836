package com.android.ttcjpaysdk.base.service;

import android.content.Context;

/** Stand-in for the pay SDK's security loading service interface. */
public interface ICJPaySecurityLoadingService {
    void preLoad(Context context);
}
