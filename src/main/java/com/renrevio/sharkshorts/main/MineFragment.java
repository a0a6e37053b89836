/*
 * Builds the "mine" screen once and reuses it: it fills in a tourist name, the device ID and the
 * app version, links the privacy and user-agreement rows to web pages, and asks the ad SDK for one
 * banner. The ad path runs loadBannerAd, then initAdListener, then on a successful load it stores
 * the first ad in expressAd and calls setupExpressAd, which attaches listeners and renders.
 * onRenderSuccess puts the rendered view into bannerContainer, while a load error or a dislike
 * choice empties that container. onDestroy releases whatever ad expressAd holds at that moment.
 */
package com.renrevio.sharkshorts.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.fragment.app.Fragment;

import com.bling.shortvideo.R;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import unnamed.AppInfoHelper;
import unnamed.DeviceIdHelper;
import unnamed.Logger;
import unnamed.PixelUtils;
import unnamed.WebViewLauncher;

public class MineFragment extends Fragment {

    /**
     * getClass() gives the runtime class, so a subclass would log under its own simple name.
     */
    public final String logTag = getClass().getSimpleName();
    public View rootView;
    public TextView userNameView;
    public TextView uidView;
    public Layer privacyItem;
    public Layer userAgreeItem;
    public TextView versionView;


    /**
     * Replaced on every successful load, so it always points at the most recently loaded banner.
     */
    public TTNativeExpressAd expressAd;
    public TTAdNative.NativeExpressAdListener adListener;
    public LinearLayout bannerContainer;
    /**
     * Epoch milliseconds of the last successful load, 0 until one happens; the render callbacks
     * log now minus this value, e.g. a load at 1000 and a render at 1350 log 350.
     */
    public long lastLoadTime = 0;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView, so inflation and initViews run only on the first
        // call and later calls return the same view with its listeners and banner intact.
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.frag_main_mine, container, false);
            initViews();
        }
        return rootView;
    }

    /**
     * Must run after rootView is inflated, since every lookup goes through it; the layout must
     * contain all six ids or the setText and setOnClickListener calls below fail on null.
     */
    public final void initViews() {
        userNameView = rootView.findViewById(R.id.tvUserName);
        uidView = rootView.findViewById(R.id.tvUID);
        privacyItem = rootView.findViewById(R.id.itemPrivacy);
        userAgreeItem = rootView.findViewById(R.id.itemUserAgree);
        versionView = rootView.findViewById(R.id.tvVersion);
        bannerContainer = rootView.findViewById(R.id.banner_container);

        userNameView.setText(R.string.str_tourist);
        // The ID line is the DUID from DeviceIdHelper after a full-width colon, shown while the
        // name stays the tourist string.
        uidView.setText("ID：" + DeviceIdHelper.getDUID(getContext()));

        privacyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity and getResources need the fragment to be attached, which holds while
                // its view is on screen and clickable.
                WebViewLauncher.startWebView(getActivity(),getResources().getString(R.string.str_PrivacyPolicy_url));
            }
        });

        userAgreeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewLauncher.startWebView(getActivity(),getResources().getString(R.string.str_UserAgreement_url));
            }
        });


        // Concatenating with "" turns the version name into a String before formatting, so a null
        // name prints as "null".
        versionView.setText(getString(R.string.version_str, "" + AppInfoHelper.getVersionName(getContext())));

        // Any exception from the ad request is printed and swallowed, so the rest of the screen
        // still finishes setting up.
        try {
            loadBannerAd();

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    public final void loadBannerAd() {
        // Without an ad manager no request is made and bannerContainer stays as the layout left
        // it.
        if (TTAdSdk.getAdManager() == null) {
            return;
        }
        // The requested image size is 320 by 130 dp, converted to pixels for the current screen
        // density by PixelUtils.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setImageAcceptedSize(PixelUtils.dp2px(getContext(),320.0F), PixelUtils.dp2px(getContext(),130.0F))
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(getContext());
        // The listener must exist before the request, because adListener is passed by value into
        // loadBannerExpressAd; each call replaces the field with a fresh listener.
        initAdListener();

        adNative.loadBannerExpressAd(adSlot, adListener);
    }
    public final void initAdListener(){
        adListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.d(logTag, "banner load fail: errCode: " + code + ", errMsg: " + message);
                // Clearing on error keeps an earlier banner from staying on screen after a failed
                // load.
                bannerContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result is only logged; expressAd and the container keep their
                // previous contents.
                if (ads == null || ads.size() <= 0) {
                    Logger.d(logTag, "banner load success, but list is null");
                    return;
                }
                Logger.d(logTag, "banner load success");
                // Only the first ad is used; any further ads in the list are ignored.
                expressAd = ads.get(0);
                lastLoadTime = System.currentTimeMillis();
                setupExpressAd();
            }
        };
    }

    public final void setupExpressAd() {
        // Does nothing when no ad has been stored yet.
        if (expressAd != null) {
            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    Logger.d(logTag, "广告被点击");
                }

                @Override
                public void onAdShow(View view, int type) {
                    Logger.d(logTag, "广告展示");
                }

                @Override
                public void onRenderFail(View view, String errMsg, int errCode) {
                    Logger.d(logTag, "render fail:" + (System.currentTimeMillis() - lastLoadTime));
                    Logger.d(logTag, errMsg + " code:" + errCode);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    Logger.d(logTag, "render suc:" + (System.currentTimeMillis() - lastLoadTime));
                    //返回view的宽高 单位 dp
                    Logger.d(logTag, "渲染成功");
                    // Emptying the container first means only one banner view is ever shown, even
                    // when a later render follows an earlier one.
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(view);
                }
            });
            //设置dislike弹窗
            setDislikeListener(expressAd,false);
            // 4 为下载类广告
            if (expressAd.getInteractionType() == 4) {
                expressAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        Logger.d(logTag, "点击开始下载");
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.d(logTag, "下载中，点击暂停");
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.d(logTag, "下载暂停，点击继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.d(logTag, "下载失败，点击重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Logger.d(logTag, "安装完成，点击图片打开");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Logger.d(logTag, "点击安装");
                    }

                });
            }
            // Rendering comes last so that the interaction, dislike and download listeners are all
            // attached before any render or show callback can arrive.
            expressAd.render();
        }
    }

    /**
     * On any dislike choice the banner is removed from bannerContainer; enforce only adds an extra
     * log line and does not change what is removed.
     */
    public final void setDislikeListener(TTNativeExpressAd expressAd,boolean isDislikeDialog){
        // 设置dislike弹窗
        expressAd.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Logger.d(logTag, "点击 " + value);
                //用户选择不喜欢原因后，移除广告展示
                bannerContainer.removeAllViews();
                if (enforce) {
                    Logger.d(logTag, "模版Banner 穿山甲sdk强制将view关闭了");
                }
            }

            @Override
            public void onCancel() {
                // Cancelling the dialog leaves the banner in place.
                Logger.d(logTag, "点击取消 ");
            }

            @Override
            public void onShow() {}
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loaded banner holds listeners bound to this fragment.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

}
