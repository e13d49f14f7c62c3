// Stand-in for XXPermissions' OnPermissionCallback (see XXPermissions.java).
package com.hjq.permissions;

import java.util.ArrayList;

public interface OnPermissionCallback {
    void onGranted(ArrayList permissions, boolean all);

    default void onDenied(ArrayList permissions, boolean never) {
    }
}
