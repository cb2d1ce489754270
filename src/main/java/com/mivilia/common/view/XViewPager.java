/*
 * Turns the preview pager's horizontal swiping on or off with one flag. While the flag is true,
 * both touch overrides return false without calling the parent pager, so it never starts or
 * follows a drag.
 */
package com.mivilia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.luck.picture.lib.widget.PreviewViewPager;

public class XViewPager extends PreviewViewPager {

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 为 true 时拦截并忽略触摸事件，禁止左右滑动
    private boolean xScroll = true;

    /**
     * Passing false hands both touch methods back to the parent pager. The flag is read on every
     * event, so a change takes effect with the next touch.
     */
    public void setSlide(boolean xScroll) {
        this.xScroll = xScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (xScroll) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here lets child pages keep getting their touches even while paging is
        // blocked.
        if (xScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
