/*
 * Initialises the ad SDK once per process and hands out its manager. init must run before
 * getAdManager, which throws otherwise; each getAdManager call also resets the direct-download
 * network types from AdConfig.adBlocked.
 */
package com.pelsarix.newwallpager.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdManager2 {

    /**
     * Set only after TTAdSdk.init returns, so an init that throws leaves it false and a later init
     * call tries again.
     */
    private static boolean initialized = false;

    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAppId(context))
                .useTextureView(true)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false)
                .supportMultiProcess(true) //是否支持多进程，true支持
                .needClearTaskReset()
                .build();
    }

    private static void initOnce(Context context) {
        if (initialized) {
            return;
        }
        TTAdSdk.init(context, buildConfig(context));

        initialized = true;
    }

    public static TTAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }

        TTAdManager mTTAdManager = TTAdSdk.getAdManager();
        if (!AdConfig.adBlocked) {
            // Which set of network-type codes is passed depends on adBlocked at the moment of the
            // call, so changing the flag takes effect on the next call.
            mTTAdManager.setDirectDownloadNetworkType(4, 5, 3);
        } else {
            mTTAdManager.setDirectDownloadNetworkType(2);
        }


        return mTTAdManager;
    }

    public static void init(Context context) {

        initOnce(context);
    }
}
