/* Stand-in for XXPermissions (com.hjq.permissions.XXPermissions, not served): runtime permission requests. */
package com.hjq.permissions;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Example: XXPermissions.with(activity).permission(CAMERA).request(callback). Held permissions are
 * reported granted at once; otherwise Android is asked through a headless PermissionFragment.
 */
public final class XXPermissions {
    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity hosts the request (an AppCompatActivity is a FragmentActivity).
     */
    public static XXPermissions with(FragmentActivity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        // Nothing here checks that the permissions are declared in the manifest or that any were
        // given, so an empty list is reported granted with all true. XXPermissions checks both in
        // debug builds.
        boolean all = true;
        for (String p : permissions) {
            all &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            callback.onGranted(new ArrayList<>(permissions), true);
        } else {
            PermissionFragment.request(activity, permissions, callback);
        }
    }
}
