// Stand-in for the outside pay SDK's login service, registered by the host in CJPayServiceManager.
package com.android.ttcjpaysdk.base.service;

import android.app.Activity;

import unnamed.LoginCallback;

public interface ICJPayLoginService {
    void senselessCheckAndLogin(Activity activity, String merchantId, String appId, String did, String aid,
                                String page, String source, String tag, LoginCallback callback);

    void senselessLogin(Activity activity, String merchantId, String appId, String did, String aid, String tagAid,
                        String loginMode, String loginExt, String page, String source, String tag, LoginCallback callback);
}
