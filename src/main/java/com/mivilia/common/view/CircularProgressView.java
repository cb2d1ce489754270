/*
 * Draws a progress ring. setProgress clamps and stores the value, then asks for a redraw. onDraw
 * first paints a full light-gray track, then a blue arc on top whose sweep is the progress share
 * of 360 degrees. Both paints get the same 4dp stroke once, in the constructor.
 */
package com.mivilia.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the progress (0 to 100) grows, e.g. the recording
 * time of the speaking page.
 */
public class CircularProgressView extends View {
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp turned into pixels; at density 3 the stroke is 12 px.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(stroke);
        mBackPaint.setColor(Color.LTGRAY);
        mProgPaint.setStyle(Paint.Style.STROKE);
        mProgPaint.setStrokeWidth(stroke);
        mProgPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgPaint.setColor(Color.rgb(0x3a, 0xa0, 0xff));
    }

    /** Values outside 0..100 are clamped. */
    public void setProgress(int progress) {
        // For example, 130 becomes 100 and -5 becomes 0, so the sweep never goes past one full
        // turn.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mBackPaint.getStrokeWidth() / 2;
        // The stroke is centred on the arc's path, so the oval is inset by half the stroke to keep
        // it inside the view; with a 12 px stroke the oval sits 6 px in from each edge.
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(mRect, 0, 360, false, mBackPaint);
        // -90 degrees is the top, and a positive sweep runs clockwise; progress 25 gives 360 * 25
        // / 100 = 90 degrees, a quarter ring ending at the right.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mProgPaint);
    }
}
