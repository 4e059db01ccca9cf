/*
 * Static ad settings shared by the whole app: the on/off and blocked switches, the show/skip
 * counters that AdManager advances, and ad unit ids picked by whether the installed package is
 * debuggable.
 */
package com.pelsarix.newwallpager.ad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class AdConfig {
    public static boolean adBlocked = false;
    public static boolean adEnabled = false;  // 广告总开关

    public static int rewardInterval = 1;  // 每 rewardInterval + 1 次请求展示一次激励视频
    /**
     * Worked example with rewardInterval 1: a call at 0 shows and makes it 1; the next call makes
     * it 2, which equals 1 + 1, so it resets to 0. The pattern is show, skip, show.
     * interstitialCounter follows the same cycle.
     */
    public static int rewardCounter = 0;

    public static int interstitialInterval = 1;  // 每 interstitialInterval + 1 次请求展示一次插屏广告
    public static int interstitialCounter = 0;

    /**
     * Logs the debug flag on each call.
     */
    public static String getAppId(Context context) {
        boolean isDebug = isDebugBuild(context);
        Log.i("AdConfig", "isApkInDebug = " + isDebug);
        if (isDebug) {
            return "YOUR_DEBUG_APP_ID";
        }
        return "YOUR_RELEASE_APP_ID";
    }

    public static String getBannerId(Context context) {
        if (isDebugBuild(context)) {
            return "YOUR_DEBUG_BANNER_ID";
        }
        return "YOUR_RELEASE_BANNER_ID";
    }

    public static String getNativeInsertId(Context context) {
        if (isDebugBuild(context)) {
            return "YOUR_DEBUG_NATIVE_INSERT_ID";
        }
        return "YOUR_RELEASE_NATIVE_INSERT_ID";
    }

    public static String getFullScreenVideoId(Context context) {
        if (isDebugBuild(context)) {
            return "YOUR_DEBUG_FULL_SCREEN_VIDEO_ID";
        }
        return "YOUR_RELEASE_FULL_SCREEN_VIDEO_ID";
    }

    public static String getRewardVideoId(Context context) {
        if (isDebugBuild(context)) {
            return "YOUR_DEBUG_REWARD_VIDEO_ID";
        }
        return "YOUR_RELEASE_REWARD_VIDEO_ID";
    }

    /**
     * 判定当前安装包是否为可调试的 debug 包
     * */
    public static boolean isDebugBuild(Context context) {
        boolean isDebug = false;
        try {
            // Reads FLAG_DEBUGGABLE from the manifest flags. Any exception, such as a null
            // context, leaves false, so the release ids are the fallback.
            isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ignored) {
        }
        return isDebug;
    }
}
