// Stand-in for XUI (com.xuexiang.xui), which no registry serves; written from the app's calls.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.view.Gravity;

/** Stand-in for XUI's text gravity choice. */
public enum GravityEnum {
    START(Gravity.START), CENTER(Gravity.CENTER_HORIZONTAL), END(Gravity.END);

    private final int gravity;

    GravityEnum(int gravity) {
        this.gravity = gravity;
    }

    public int getGravityInt() {
        return gravity;
    }
}
