/* Stand-in for the unserved XXPermissions library: told which of the asked permissions are granted and which denied. */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** @param all whether every asked permission is granted */
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
