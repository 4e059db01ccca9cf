/* Stand-in for the Pangle ads SDK (not served): SDK start-up. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Starts the SDK and hands out its manager.
 */
public class TTAdSdk {

    private static TTAdManager manager;

    /** Makes the manager; it is then ready. */
    public static TTAdManager init(Context context, TTAdConfig config) {
        // The stub ignores context and config and is ready at once, unlike the Pangle SDK, whose
        // start-up reads the app id and settings from config.
        manager = new TTAdManager();
        return manager;
    }

    /** The manager made by init, or null before init. */
    public static TTAdManager getAdManager() {
        return manager;
    }
}
