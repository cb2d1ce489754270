/*
 * Draws a 40dp arc centred in the view and turns it by redrawing itself. Each onDraw paints 270
 * degrees starting at mAngle, moves mAngle on by 10 and posts the next redraw 30 ms later, so the
 * loop runs only while the view keeps being drawn. The arc's color comes from setColor, and its
 * stroke is 6dp with round ends.
 */
package com.mivilia.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The loading sign: an arc that turns while the view is shown.
 */
public class LoadingView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mAngle;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = 40 * getResources().getDisplayMetrics().density;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mRect.set(left, top, left + size, top + size);
        // 270 of 360 degrees, which leaves a 90-degree gap that makes the turning visible.
        canvas.drawArc(mRect, mAngle, 270, false, mPaint);
        // % 360 keeps the angle within 0 to 350; 36 frames of 30 ms make one full turn in about
        // 1.08 s.
        mAngle = (mAngle + 10) % 360;
        // The next frame is scheduled from inside onDraw, so the animation continues only as long
        // as the view is drawn.
        postInvalidateDelayed(30);
    }
}
