/*
 * Holds one lazily created HttpProxyCacheServer for the process, with a 512 MiB cache limit, and
 * can delete the files under its cache root.
 */
package com.pelsarix.newwallpager.toktik;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.StorageUtils;

public class VideoCacheManager {

    private static HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        // Built on the first call with the context given then; later calls return the same
        // instance whatever context they pass.
        return proxy == null ? (proxy = newProxy(context)) : proxy;
    }

    private static HttpProxyCacheServer newProxy(Context context) {
        return new HttpProxyCacheServer.Builder(context)
                //缓存相关配置
                .maxCacheSize(512 * 1024 * 1024)
                .build();
    }

    public static boolean clearAllCache(Context context) {
        getProxy(context);
        return StorageUtils.deleteFiles(proxy.getCacheRoot());
    }

}
