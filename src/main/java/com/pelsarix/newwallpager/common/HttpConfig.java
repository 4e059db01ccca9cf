package com.pelsarix.newwallpager.common;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

/**
 * Network set-up done once from App.onCreate.
 */
public class HttpConfig {

    /**
     * Gives RxHttp an OkHttpClient with connect, read and write timeouts. The context is not
     * needed by this client.
     */
    public static void init(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        RxHttp.init(client);
    }
}
