// Stand-in for the outside pay SDK's H5 container activity: it keeps what the bridge hands it and
// takes its page's url from the intent's data.
package com.android.ttcjpaysdk.base.h5;

import android.app.Activity;

import com.bytedance.sdk.empay.proguard.be.d;

public class CJPayH5Activity extends Activity {
    /** Where the page was opened from. */
    public String h = "";
    /** The callback of the pending WeChat H5 payment. */
    public d t0;
    public d hostAppCallback;
    public String prefetchKey;
    public boolean captureAllowed = true;
    public boolean backToMerchant;

    public void a(String prefetchKey) {
        this.prefetchKey = prefetchKey;
    }

    public String k() {
        return getIntent() != null && getIntent().getData() != null ? getIntent().getDataString() : "";
    }

    public void a(boolean captureAllowed) {
        this.captureAllowed = captureAllowed;
    }

    public void a(d hostAppCallback) {
        this.hostAppCallback = hostAppCallback;
    }

    public void c(boolean backToMerchant) {
        this.backToMerchant = backToMerchant;
    }
}
