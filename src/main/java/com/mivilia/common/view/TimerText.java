/*
 * A text view that runs a 60-second countdown. start cancels any running timer, disables the view
 * and starts a CountDownTimer that reports each tick to the listener. The ticks never change the
 * text, so the listener is where the remaining time must be shown. When the count ends, a set
 * listener decides what happens next; otherwise reset restores the enabled first text. The timer
 * is cancelled when the view leaves the window.
 */
package com.mivilia.common.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "get code" text: {@link #start()} counts 60 seconds down, telling its listener each second,
 * and stays disabled meanwhile; {@link #reset()} stops it and brings back its first text.
 */
public class TimerText extends AppCompatTextView {
    private static final long COUNT_MILLIS = 60 * 1000;
    private CharSequence mFirstText;
    private CountDownTimer mTimer;
    private OnTimerListener mListener;

    public TimerText(Context context) {
        this(context, null);
    }

    public TimerText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Taken at construction, so this is the text given in the layout; later setText calls do
        // not change what reset restores.
        mFirstText = getText();
    }

    public void setOnTimerListener(OnTimerListener listener) {
        mListener = listener;
    }

    public void start() {
        // Cancelling first means a second start never leaves two timers ticking at once.
        cancel();
        setEnabled(false);
        // With a 1000 ms interval, onTick receives the remaining time, such as about 59000 and
        // then about 58000 milliseconds.
        mTimer = new CountDownTimer(COUNT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Cleared before the listener runs, so the field never points at a finished timer,
                // even if the listener calls start again.
                mTimer = null;
                if (mListener != null) {
                    mListener.onFinish();
                } else {
                    // With no listener, the view is enabled again with its first text on its own;
                    // with a listener, it stays disabled until the listener calls reset.
                    reset();
                }
            }
        }.start();
    }

    public void reset() {
        cancel();
        setEnabled(true);
        setText(mFirstText);
    }

    private void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks once the view leaves the window, so the timer no longer calls into this
        // view or its listener.
        cancel();
        super.onDetachedFromWindow();
    }

    public interface OnTimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
