// Stand-in for XUI (com.xuexiang.xui), which no registry serves; written from the app's calls.
package com.xuexiang.xui.widget.dialog.materialdialog;

/** Stand-in for XUI's dialog button kinds. */
public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
