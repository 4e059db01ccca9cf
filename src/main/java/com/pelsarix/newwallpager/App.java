/*
 * Application subclass that keeps static handles to itself and its context. MultiDex is installed
 * in attachBaseContext, before onCreate runs. onCreate then initialises LitePal, the ad managers,
 * Bmob, QMUI swipe-back and the HTTP settings. getInstance() and getAppContext() return null until
 * onCreate has run.
 */
package com.pelsarix.newwallpager;

import android.app.Application;
import android.content.Context;

import cn.bmob.v3.Bmob;

import com.pelsarix.newwallpager.ad.AdManager2;
import com.pelsarix.newwallpager.common.HttpConfig;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;

import androidx.multidex.MultiDex;

import java.io.File;

import org.litepal.LitePal;

public class App extends Application {

    private static Context appContext;  // 保存 Application Context

    public static Context getAppContext() {
        return appContext;
    }

    /* 壁纸保存目录，位于应用的外部文件目录下 */
    public String getWallpaperDir() {
        // Creates quexin/wallpager under the external files dir on every call (mkdirs does nothing
        // if it already exists) and returns the path with a trailing slash, e.g.
        // .../quexin/wallpager/, so callers append a file name.
        File file = getExternalFilesDir("quexin");
        String path = file.getPath();
        new File(path, "wallpager").mkdirs();
        return path + "/wallpager/";
    }

    private static App instance;

    public static App getInstance() {
        return instance;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        instance = this;
        LitePal.initialize(this);

        // AdManager2 is initialised before anything can create AdManager, whose constructor calls
        // AdManager2.getAdManager().
        AdManager2.init(this);
        Bmob.initialize(this, "YOUR_BMOB_APP_ID");
        QMUISwipeBackActivityManager.init(this);
        HttpConfig.init(this);
    }
}
