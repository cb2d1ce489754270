// Stand-in for XXPermissions (com.hjq.permissions), which no registry serves; written from the app's calls.
package com.hjq.permissions;

import java.util.List;

/** Stand-in for XXPermissions' callback (not served by any registry). */
public interface OnPermissionCallback {

    /** all: every asked permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: at least one was denied for good (the system will not ask again). */
    void onDenied(List<String> permissions, boolean never);
}
