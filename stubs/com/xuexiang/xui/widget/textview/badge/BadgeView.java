// Stand-in for XUI (com.xuexiang.xui), which no registry serves; written from the app's calls.
package com.xuexiang.xui.widget.textview.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * Stand-in for XUI's BadgeView (not served by any registry): a round badge with a short text,
 * drawn over a corner of the bound view through that view's overlay (the view's place in its
 * layout is not touched).
 */
public class BadgeView extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String badgeText;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private View target;
    private final Drawable badge = new BadgeDrawable();

    public BadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /**
     * The badge is drawn on the target's overlay, whereas XUI's BadgeView takes the target out of
     * its parent and puts it, with the badge, into a container in the same place.
     */
    public BadgeView bindTarget(View target) {
        if (this.target != null) {
            this.target.getOverlay().remove(badge);
        }
        this.target = target;
        target.getOverlay().add(badge);
        target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> refresh());
        refresh();
        return this;
    }

    public BadgeView setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        refresh();
        return this;
    }

    public BadgeView setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size);
        refresh();
        return this;
    }

    public BadgeView setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        refresh();
        return this;
    }

    public BadgeView setBadgeText(String text) {
        badgeText = text;
        refresh();
        return this;
    }

    private void refresh() {
        if (target != null) {
            badge.setBounds(0, 0, target.getWidth(), target.getHeight());
            target.invalidate();
        }
    }

    /** Draws the badge in the target's bounds, placed by the badge gravity. */
    private class BadgeDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            if (badgeText == null || badgeText.isEmpty()) {
                return;
            }
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            int size = (int) Math.max(textHeight * 1.4f, textPaint.measureText(badgeText) + textHeight * 0.6f);
            Rect place = new Rect();
            Gravity.apply(badgeGravity, size, size, getBounds(), place, target.getLayoutDirection());
            canvas.drawRoundRect(place.left, place.top, place.right, place.bottom, size / 2f, size / 2f, backgroundPaint);
            canvas.drawText(badgeText, place.exactCenterX(), place.exactCenterY() - (fm.ascent + fm.descent) / 2, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
