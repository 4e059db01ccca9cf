/* Stand-in for the Pangle ads SDK (not served): the SDK's manager. */
package com.bytedance.sdk.openadsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Made by TTAdSdk.init; makes ad loaders and asks for the permissions ads use.
 */
public class TTAdManager {

    /** Permissions the SDK asks for when the app declares them. */
    private static final String[] AD_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private int[] directDownloadNetworkTypes = new int[0];

    /** Network types on which an advertised app downloads without asking. */
    public TTAdManager setDirectDownloadNetworkType(int... types) {
        // The types are stored but never read here; the real SDK uses them to decide whether an
        // advertised app downloads without a prompt.
        directDownloadNetworkTypes = types;
        return this;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * From an activity, asks Android for the ad permissions the app declares and does not hold
     * yet.
     */
    public void requestPermissionIfNecessary(Context context) {
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < 23) {
            return;
        }
        List<String> declared;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            declared = info.requestedPermissions == null
                    ? new ArrayList<String>() : Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : AD_PERMISSIONS) {
            if (declared.contains(permission)
                    && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ((Activity) context).requestPermissions(missing.toArray(new String[0]), 0);
        }
    }
}
