package com.mivilia.common.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Splits the list's space evenly among a fixed number of cells: orientation 0 puts them side by
 * side in one row (each gets width / count), 1 stacks them in one column (each gets height / count).
 * Every item is laid out; there is no scrolling.
 */
public class SplitLayoutManager extends RecyclerView.LayoutManager {
    private final int mOrientation;
    private final int mCount;

    public SplitLayoutManager(int orientation, int count) {
        mOrientation = orientation;
        mCount = Math.max(1, count);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int cellWidth = mOrientation == 0 ? width / mCount : width;
        int cellHeight = mOrientation == 0 ? height : height / mCount;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int ws = View.MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth - lp.leftMargin - lp.rightMargin), View.MeasureSpec.EXACTLY);
            int hs = View.MeasureSpec.makeMeasureSpec(Math.max(0, cellHeight - lp.topMargin - lp.bottomMargin), View.MeasureSpec.EXACTLY);
            child.measure(ws, hs);
            int left = getPaddingLeft() + (mOrientation == 0 ? i * cellWidth : 0) + lp.leftMargin;
            int top = getPaddingTop() + (mOrientation == 0 ? 0 : i * cellHeight) + lp.topMargin;
            layoutDecorated(child, left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
