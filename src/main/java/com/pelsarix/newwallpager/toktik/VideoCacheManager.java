package com.pelsarix.newwallpager.toktik;

import android.content.Context;

import g.c.a.f_2;

public class VideoCacheManager {

    private static f_2 proxy;

    /**
     * Creates one shared instance on the first call; later calls return it and ignore the context
     * passed in.
     */
    public static f_2 getProxy(Context context) {
        return proxy == null ? (proxy = newProxy(context)) : proxy;
    }

    private static f_2 newProxy(Context context) {
        return new f_2.b(context)
                //缓存相关配置
                .c(512 * 1024 * 1024)
                .a();
    }

    public static boolean isCacheReady(Context context) {
        // Makes sure proxy is set before it is read on the next line.
        getProxy(context);
        return g.c.a.r.a(proxy.h());
    }

}
