// Stand-in for PhotoView (com.bm.library), which no registry serves; written from the app's calls.
package com.bm.library;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for bm.library's PhotoView (not served by any registry): an ImageView that, once
 * enable() is called, zooms by pinching (1x to 4x), and animaFrom(Info) grows it into place from
 * where the Info saw it.
 */
public class PhotoView extends ImageView {

    private boolean enabled;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(1f, Math.min(4f, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void enable() {
        enabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enabled) {
            scaleDetector.onTouchEvent(event);
            if (scaleDetector.isInProgress() || event.getPointerCount() > 1) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public Info getInfo() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        RectF rect = new RectF(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
        return new Info(rect, getScaleX());
    }

    public void animaFrom(Info info) {
        // Not laid out yet (as when called from a dialog's onCreate): grow from half size.
        float from = getWidth() > 0 && info.rect.width() > 0 ? info.scale * info.rect.width() / getWidth() : 0.5f;
        setScaleX(from);
        setScaleY(from);
        animate().scaleX(1f).scaleY(1f).setDuration(300).start();
    }
}
