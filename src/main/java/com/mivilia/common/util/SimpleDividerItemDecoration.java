/*
 * Draws a divider drawable under each visible RecyclerView child. getItemOffsets reserves
 * mDividerHeight pixels below every item, the last one included. onDrawOver paints the drawable
 * into that gap across the parent's width inside its padding, on top of the items.
 */
package com.mivilia.common.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivilia.common.R;

/**
 * RecyclerView itemDivider
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

  private Drawable mDivider;

  private int mDividerHeight;//分割线高度

  public SimpleDividerItemDecoration(Context context, int dividerHeight) {

    mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
    mDividerHeight = dividerHeight;
  }

  /**
   * This overload loads line_divider2 instead of line_divider.
   */
  public SimpleDividerItemDecoration(Context context, int dividerHeight, int item) {

    mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider2);
    mDividerHeight = dividerHeight;
  }

  public SimpleDividerItemDecoration(Context context, Drawable divider, int dividerHeight) {

    // A null divider falls back to the default line_divider.
    if (divider == null) {
      mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
    } else {
      mDivider = divider;
    }
    mDividerHeight = dividerHeight;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // Replaces whatever the super call set with a gap on the bottom only. For a dividerHeight of
    // 2, each item gets 2 px below it.
    outRect.set(0, 0, 0, mDividerHeight);
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    int left = parent.getPaddingLeft();
    int right = parent.getWidth() - parent.getPaddingRight();

    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);

      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      // The divider starts at the child's laid-out bottom plus its bottom margin and fills exactly
      // mDividerHeight pixels, matching the gap reserved in getItemOffsets.
      int top = child.getBottom() + params.bottomMargin;
      int bottom = top + mDividerHeight;
      mDivider.setBounds(left, top, right, bottom);
      mDivider.draw(c);
    }
  }

}
