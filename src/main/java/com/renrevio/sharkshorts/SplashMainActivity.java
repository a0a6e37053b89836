/*
 * Launch screen that asks for consent on first run and otherwise waits two seconds before leaving.
 * The "fist" entry in the "home" preferences records consent. Tapping OK initializes the ad SDK,
 * stores the flag, hides the panel and starts the timer. startSplashTimer fetches a device id on a
 * background thread and posts navigateToMain through the OK button. onStop and onResume together
 * let a return from the background, after consent, skip the rest of the wait.
 */
package com.renrevio.sharkshorts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bling.shortvideo.R;

import unnamed.AdState;
import unnamed.DeviceIdHelper;
import unnamed.WebViewLauncher;
import unnamed.InnerCardManager;
import unnamed.SplashAdManager;

public class SplashMainActivity extends AppCompatActivity {
    public String firstFlag;
    public FrameLayout splashContainer;
    public boolean csjSplashShown = false;
    public Runnable splashTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_main);

        splashContainer = this.findViewById(R.id.splash_container);

        //是否第一次使用
        SharedPreferences sharedPreferences = App.instance.getSharedPreferences("home", Context.MODE_PRIVATE);
        // The empty-string default makes a missing key count as a first run.
        firstFlag = sharedPreferences.getString("fist", "");

        ConstraintLayout consentPanel = findViewById(R.id.cltFirst);
        // The panel is hidden first and shown again only on a first run.
        consentPanel.setVisibility(View.GONE);

        if (TextUtils.isEmpty(firstFlag)) {
            consentPanel.setVisibility(View.VISIBLE);

            findViewById(R.id.itemPrivacy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewLauncher.startWebView(SplashMainActivity.this, getResources().getString(R.string.str_PrivacyPolicy_url));
                }
            });
            findViewById(R.id.itemUserAgree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewLauncher.startWebView(SplashMainActivity.this, getResources().getString(R.string.str_UserAgreement_url));
                }
            });

            findViewById(R.id.itemExit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            findViewById(R.id.itemOk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    App.initCsj();
                    // The stored "1" makes later launches skip the panel. The firstFlag field is
                    // not updated here, so this instance's onResume shortcut stays off.
                    sharedPreferences.edit().putString("fist", "1").apply();
                    consentPanel.setVisibility(View.GONE);
                    startSplashTimer();
                }
            });
        }else{
            startSplashTimer();
        }




    }


    public final void startSplashTimer() {
        // 在后台线程获取DUID
        new Thread() {
            public void run() {
                super.run();
                try {
                    DeviceIdHelper.getDUID(SplashMainActivity.this.getApplication());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

        View itemOk = findViewById(R.id.itemOk);

        // 2秒后离开启动页
        itemOk.postDelayed(splashTask = new Runnable() {
            @Override
            public void run() {
                SplashMainActivity.this.navigateToMain();
            }
        }, 2000);

    }


    public final void navigateToMain() {

        // 可以展示内部卡片时不跳转主页
        if (InnerCardManager.getInstance().canShowInnerActivityCard()) {
            return;
        }

        // After a CSJ splash, click-eye support keeps this activity open; otherwise its static
        // data is cleared before leaving.
        if (csjSplashShown) {
            if (SplashAdManager.getInstance().isSupportSplashClickEye()) {
                return;
            } else {
                SplashAdManager.getInstance().clearCSJSplashStaticData();
            }
        }
        // While an ad is showing, MainActivity is not started, but the splash still clears its
        // container and finishes.
        if (!AdState.isAdShowing) {
            startActivity(new Intent(SplashMainActivity.this, MainActivity.class));
        }
        if (splashContainer != null) {
            splashContainer.removeAllViews();
        }
        finish();
    }

    /**
     * Set in onStop and never reset, so every later resume with consent stored takes the shortcut.
     */
    public boolean stopped;

    @Override
    public void onResume() {
        // 从后台返回且已同意过协议时直接离开启动页
        if (stopped && !TextUtils.isEmpty(firstFlag)) {
            // The pending two-second task would navigate a second time.
            findViewById(R.id.itemOk).removeCallbacks(splashTask);
            navigateToMain();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }
}
