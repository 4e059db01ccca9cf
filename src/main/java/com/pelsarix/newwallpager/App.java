package com.pelsarix.newwallpager;

import android.app.Application;
import android.content.Context;

import cn.bmob.v3.Bmob;

import com.pelsarix.newwallpager.ad.AdManager2;
import com.pelsarix.newwallpager.common.HttpConfig;
import com.qmuiteam.qmui.arch.g_2;

import e.n.a;

import java.io.File;

/**
 * Holds the process-wide Context and instance that other classes read through static getters.
 */
public class App extends Application {

    private static Context appContext;  // 保存 Application Context

    public static Context getAppContext() {
        return appContext;
    }

    /* 壁纸保存目录，位于应用的外部文件目录下 */
    public String getWallpaperDir() {
        File file = getExternalFilesDir("quexin");
        String path = file.getPath();
        // The path always ends with a slash, so callers can append a file name directly.
        return path + "/wallpager/";
    }

    private static App instance;

    public static App getInstance() {
        return instance;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        a.l(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics stay null until this runs, so getAppContext() and getInstance() must not be
        // used before onCreate.
        appContext = this;
        instance = this;

        // AdManager2 is initialised before anything can create AdManager, whose constructor calls
        // AdManager2.get().
        AdManager2.init(this);
        Bmob.initialize(this, "YOUR_BMOB_APP_ID");
        g_2.d(this);
        HttpConfig.init(this);
    }
}
