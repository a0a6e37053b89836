/*
 * The handler never holds the container itself, only these calls. Getters report the page's URL,
 * ids, host info and init timing. Commands change the loading state, title, back handling, history
 * and closing. Navigation goes through the b builder, either into openInPlace or into an Intent
 * from buildH5Intent. Several flags, such as disableAnimation in close and disable in
 * setDragBackDisabled, are ints rather than booleans, while enableAnimation in setBackBlock stays
 * a String.
 */
package unnamed;

import android.content.Intent;

import com.android.ttcjpaysdk.base.CJPayParams;
import com.bytedance.sdk.empay.proguard.be.d;
import com.bytedance.sdk.empay.proguard.h.b;
import com.bytedance.sdk.empay.proguard.h.c;

import java.util.List;
import java.util.Map;

/**
 * The H5 container that creates an H5JsbHandler hands itself in through this interface; the
 * handler's bridge methods read the page's state and control the page through it.
 */
public interface H5Host {
    CJPayParams getHostInfo();

    String getCurrentUrl();

    String getAppId();

    String getMerchantId();

    void notifyVisible();

    void showLoading();

    void hideLoading();

    void close(int disableAnimation);

    void closeWebViews(List<String> ids);

    void setDragBackDisabled(int disable);

    void setWebViewId(String id);

    /**
     * @return the outcome under the keys "code" and "message"
     */
    Map<String, String> setTitle(String title, String subTitle);

    void disableHistory();

    void onCloseCallback(String service);

    boolean shouldOpenInPlace(String url);

    void openInPlace(b builder);

    Intent buildH5Intent(b builder, CJPayParams hostInfo);

    void setBackBlock(String title, String context, int policy, String confirm, String cancel, String enableAnimation);

    void onPageStatus(int code, String url, String errMsg);

    void setLoginCallback(d callback);

    c getInitTiming();

    void blockNativeBack();
}
