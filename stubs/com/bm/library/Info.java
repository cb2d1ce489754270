// Stand-in for PhotoView (com.bm.library), which no registry serves; written from the app's calls.
package com.bm.library;

import android.graphics.RectF;

/** Stand-in for PhotoView's Info (not served by any registry): where the view sat on screen and its zoom. */
public class Info {

    final RectF rect;
    final float scale;

    Info(RectF rect, float scale) {
        this.rect = rect;
        this.scale = scale;
    }
}
