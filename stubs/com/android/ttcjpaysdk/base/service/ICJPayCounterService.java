// Stand-in for the outside pay SDK's counter service, registered by the host in CJPayServiceManager.
package com.android.ttcjpaysdk.base.service;

import android.app.Activity;

public interface ICJPayCounterService {
    void notifyUnionPassEnd(Activity activity);
}
