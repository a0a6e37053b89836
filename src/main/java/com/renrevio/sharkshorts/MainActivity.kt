/*
 * Hosts four fragment pages behind a tab bar and shows full-screen video ads from TTAdSdk at set
 * moments: on a tab switch, on an AdTriggerEvent from the EventBus, and at launch once the privacy
 * dialog has been accepted. Each of these paths calls showInterstitialFullAd. If no ad is held
 * yet, it sets showAD and starts a load, and the load callback shows the ad when it arrives. Each
 * shown ad is dropped, and closing it starts loading the next one. Whether the privacy dialog was
 * accepted is kept in the "home" shared preferences.
 */
package com.renrevio.sharkshorts

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bling.shortvideo.R
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.google.android.material.tabs.TabLayout
import com.renrevio.sharkshorts.main.MineFragment
import com.renrevio.sharkshorts.main.MyDramaDrawFragment
import com.renrevio.sharkshorts.main.MyDramaHomeFragment
import com.renrevio.sharkshorts.main.MyVideoDrawFragment
import com.renrevio.sharkshorts.views.NoScrollViewPager
import unnamed.AdState
import unnamed.AdTriggerEvent
import unnamed.DialogHandle
import unnamed.EventBus
import unnamed.EventListener
import unnamed.Logger
import unnamed.PrivacyDialog

class MainActivity :  AppCompatActivity() {
    private val pager by lazy {
        findViewById<NoScrollViewPager>(R.id.vp_pager)

    }
    private val tabLayout by lazy {
        findViewById<TabLayout>(R.id.tl_tabs)
    }
    /**
     * Tab titles, in the same order as the fragments added in initTabs; tab positions index into
     * this list.
     */
    private val mTitles: MutableList<String> = ArrayList()
    /**
     * Icon pair for each tab, with the same indices as mTitles: first is the selected icon (theme
     * tint) and second is the unselected icon (white tint).
     */
    private val mRes = mutableListOf<Pair<Int,Int>>()

    private fun initTabs() {

        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(MyDramaHomeFragment())
        mTitles.add("剧场")
        mRes.add(Pair(R.mipmap.ic_main_tab1_1, R.mipmap.ic_main_tab1_0))

        fragmentList.add(MyDramaDrawFragment())
        mTitles.add("短剧")
        mRes.add(Pair(R.mipmap.ic_main_tab2_1, R.mipmap.ic_main_tab2_0))

        fragmentList.add(MyVideoDrawFragment())
        mTitles.add("小视频")
        mRes.add(Pair(R.mipmap.ic_main_tab2_1, R.mipmap.ic_main_tab2_0))

        fragmentList.add(MineFragment())
        mTitles.add("我的")
        mRes.add(Pair(R.mipmap.ic_main_tab5_1, R.mipmap.ic_main_tab5_0))

        pager.adapter = HomePagerAdapter(fragmentList, supportFragmentManager)
        // Equals the page count (4), so every fragment stays alive while the user switches pages.
        pager.offscreenPageLimit = fragmentList.size
        // The listener is added before the tabs are rebuilt below, so it also receives the
        // selection of the first tab that is added.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val drawable = ContextCompat.getDrawable(baseContext, mRes[tab.position].first)
                drawable!!.setColorFilter(
                        resources.getColor(R.color.color_defTheme),
                        PorterDuff.Mode.SRC_IN
                    )
                tab.icon = drawable
                // index starts at 0, so selecting tab 0 shows no ad; moving to tab 2 sets index to
                // 2 and shows one, and reselecting tab 2 goes through onTabReselected instead,
                // which shows nothing.
                if(index!=tab.position){
                    index=tab.position
                    showInterstitialFullAd()
                }

            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                val drawable = ContextCompat.getDrawable(baseContext, mRes[tab.position].first)
                drawable!!.setColorFilter(
                        resources.getColor(R.color.color_defTheme),
                        PorterDuff.Mode.SRC_IN
                    )
                tab.icon = drawable
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val drawable = ContextCompat.getDrawable(baseContext, mRes[tab.position].second)
                drawable!!.setColorFilter(
                        resources.getColor(R.color.white),
                        PorterDuff.Mode.SRC_IN
                    )
                tab.icon = drawable
            }

        })

        tabLayout.setupWithViewPager(pager)
        // Drops the tabs that setupWithViewPager built and adds custom ones with icon and text;
        // they must keep page order, because selection maps to pages by position.
        tabLayout.removeAllTabs()
        for (i in 0..mTitles.size - 1) {
            val tab = tabLayout.newTab()
            val drawable = ContextCompat.getDrawable(baseContext, mRes[i].second)
            drawable!!.setColorFilter(
                    resources.getColor(R.color.white),
                    PorterDuff.Mode.SRC_IN
                )
            tab.icon = drawable
            tab.text = mTitles[i]
            tabLayout.addTab(tab)
        }
    }

    /**
     * Position of the last tab that triggered an ad check; onTabSelected compares against it.
     */
    var index=0;

    //广告
    private val sp_file = "home"
    private var mFullScreenVideoAdInteractionListener: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener? =
        null
    private var mFullScreenVideoListener: TTAdNative.FullScreenVideoAdListener? = null
    private var mTTFullScreenVideoAd: TTFullScreenVideoAd? = null
    var mMediaId: String? = null
    /**
     * Set when a show was asked for while no ad was held; only onFullScreenVideoAdLoad acts on it.
     */
    var showAD = false
    /**
     * Builds both listener objects again on each call; loadInterstitialFullAd calls it before
     * every load.
     */
    private fun initListeners() {

        mFullScreenVideoListener = object : TTAdNative.FullScreenVideoAdListener{
            override fun onError(code: Int, message: String) {
                Logger.d(TAG, "InterstitialFull onError code = $code msg = $message")
            }

            override fun onFullScreenVideoCached() {
                Logger.d(TAG, "InterstitialFull onFullScreenVideoCached")
            }
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                Logger.d(TAG, "InterstitialFull onFullScreenVideoLoaded")
                this@MainActivity.mTTFullScreenVideoAd = ad
                // a show was requested before the ad was ready
                if (showAD) {
                    showInterstitialFullAd()
                }
            }

            // Keeps the cached ad but does not check showAD, so a pending show waits for
            // onFullScreenVideoAdLoad.
            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
                Logger.d(TAG, "InterstitialFull onFullScreenVideoCached")
                this@MainActivity.mTTFullScreenVideoAd = ad
            }
        }
        mFullScreenVideoAdInteractionListener =
            object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onAdShow() {
                    Logger.d(TAG, "InterstitialFull onAdShow")
                }

                override fun onAdVideoBarClick() {
                    Logger.d(TAG, "InterstitialFull onAdVideoBarClick")
                }

                // Starts loading the replacement ad; showAD is false at this point, so the new ad
                // is only stored until the next show request.
                override fun onAdClose() {
                    Logger.d(TAG, "InterstitialFull onAdClose")
                    loadInterstitialFullAd()
                }

                override fun onVideoComplete() {
                    Logger.d(TAG, "InterstitialFull onVideoComplete")
                }

                override fun onSkippedVideo() {
                    Logger.d(TAG, "InterstitialFull onSkippedVideo")
                }

            }
    }

    val TAG = "MainActivity";

    /**
     * Creates a new TTAdNative for each load and passes it the load listener that initListeners
     * has just built.
     */
    private fun loadInterstitialFullAd() { //开始加载广告（以全屏广告为例）
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_AD_CODE_ID") //广告位id
            .setOrientation(1) //设置期望视频播放的方向
            .setSupportDeepLink(true)
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()
        var ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
        initListeners()
        ttAdNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener); //加载广告
    }

    private fun showInterstitialFullAd() { //开始展示广告
        // When ads are disabled, nothing loads and showAD stays unchanged.
        if(!AdState.isAdEnabled) return;
        if (mTTFullScreenVideoAd == null) {
            Logger.d(TAG, "请先加载广告或等待广告加载完毕后再调用show方法")
            showAD = true
            loadInterstitialFullAd()
            return
        }
        // Cleared before showing so that a later load callback does not show a second ad.
        showAD = false
        mTTFullScreenVideoAd!!.setFullScreenVideoAdInteractionListener(
            mFullScreenVideoAdInteractionListener
        )
        mTTFullScreenVideoAd!!.showFullScreenVideoAd(this)
        // An ad shows once: the next show waits for the load that its close starts, or loads anew.
        mTTFullScreenVideoAd = null
    }
    /**
     * Any event other than AdTriggerEvent is ignored.
     */
    private val adTriggerListener = EventListener { evt ->
        if (evt is AdTriggerEvent) {
            showInterstitialFullAd()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        initTabs()
        AdState.isMainCreated=true
        // Paired with removeListener in onDestroy, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getInstance().addListener(adTriggerListener);

        // An empty value (the default when the key is missing) means the dialog has not been
        // accepted yet, so it is shown before any ad.
        if(TextUtils.isEmpty(getFist())){
            var  dialog = PrivacyDialog(this).setCallback(object : PrivacyDialog.PrivacyDialogCallback{
                override fun onCancle() {
                    // Declining closes the activity without saving anything, so the dialog appears
                    // again on the next launch.
                    finish()
                }

                override fun onConfirm(dialog: DialogHandle?) {
                    saveFist("1")
                    // Waits 500 ms before closing the dialog and asking for an ad; the dialog
                    // handle is used inside the delayed block.
                    pager.postDelayed({
                        dialog!!.cancel()
                        showInterstitialFullAd()
                    },500);
                }

            }) ;
            // With outside touches ignored, the user must pick confirm or cancel.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }else{
            showInterstitialFullAd()
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // initTabs always creates fresh fragments, so no saved fragment state is handed back to
        // the fragment manager on recreation.
        outState.clear() //将历史保存的Fragment数据清除掉
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().removeListener(adTriggerListener)
    }

    companion object {
        /**
         * Reads and writes the key "fist" in the preference file "home", the same name that
         * sp_file holds; saveFist uses apply, which writes asynchronously.
         */
        fun getFist()=App.instance.getSharedPreferences("home", Context.MODE_PRIVATE).getString("fist","");
        fun saveFist(value :String)= App.instance.getSharedPreferences("home", Context.MODE_PRIVATE).edit().putString("fist",value).apply();
    }

}
