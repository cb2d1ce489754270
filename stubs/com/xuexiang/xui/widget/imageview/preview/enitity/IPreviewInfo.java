// Stand-in for XUI (com.xuexiang.xui), which no registry serves; written from the app's calls.
package com.xuexiang.xui.widget.imageview.preview.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/** Stand-in for XUI's preview entry (the package name is XUI's own spelling): an image to preview. */
public interface IPreviewInfo extends Parcelable {

    String getUrl();

    /** Where the image sits on screen, or null. */
    Rect getBounds();

    /** A video address, or null for a still image. */
    String getVideoUrl();
}
