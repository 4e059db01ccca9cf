/* Stand-in for the Bmob backend SDK (not served): local users on the device, tables shipped as JSON. */
package cn.bmob.v3;

import android.content.Context;

/**
 * Entry point of the backend. Keeps the application context the local user store lives in.
 */
public class Bmob {

    static Context context;

    /** Keeps the application context; call once from Application.onCreate. */
    public static void initialize(Context context, String appId) {
        // The appId is ignored here, unlike the real SDK, which uses it to reach its backend.
        Bmob.context = context.getApplicationContext();
    }
}
