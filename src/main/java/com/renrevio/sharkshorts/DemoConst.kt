/*
 * Holds compile-time ad slot IDs, the site ID passed to CsjAdHolder.init, a debug flag and an SDK
 * settings file name.
 */
package com.renrevio.sharkshorts

object  DemoConst {
    const val AppopenADid = "YOUR_APP_OPEN_AD_ID"
    const val DrawADid = "YOUR_DRAW_AD_ID"
    const val RewardADid = "YOUR_REWARD_AD_ID"
    const val BannerADid = "YOUR_BANNER_AD_ID"
    const val InformationADid = "YOUR_INFORMATION_AD_ID"
    const val InsertscreenADid = "YOUR_INSERT_SCREEN_AD_ID"
    const val DEBUG = true
    const val SITE_ID = "YOUR_SITE_ID"

    const val SDK_SETTINGS_CONFIG = "SDK_Setting_5520045.json"

}
