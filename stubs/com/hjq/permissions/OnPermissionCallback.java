/* Stand-in for XXPermissions (com.hjq.permissions.OnPermissionCallback, not served): the answer to a request. */
package com.hjq.permissions;

import java.util.List;

/**
 * Told which of the requested permissions were granted and which were refused.
 */
public interface OnPermissionCallback {

    /**
     * Some or all permissions are granted; all is true when none was refused.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * Some permissions were refused; never is true when Android will not ask again for one of
     * them.
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
