/*
 * Connects SelectFindFragment to its inflated layout. Each required view is found by id and stored
 * in the fragment's field, and the previous and next views forward clicks to onViewClicked through
 * a debouncing listener. unbind reverses this by clearing the fields and listeners.
 */
package com.welvivia.work.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class SelectFindFragment_ViewBinding implements Unbinder {
  private SelectFindFragment target;

  private View viewTvLast;

  private View viewTvNext;

  public SelectFindFragment_ViewBinding(final SelectFindFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name if the id is missing or the view has
    // another type.
    target.mImgplayvoice = Utils.findRequiredViewAsType(source, R.id.imgplayvoice, "field 'mImgplayvoice'", ImageView.class);
    target.mTvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'mTvtitle'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    // The two navigation views are also kept in fields of their own, so that unbind can detach
    // their listeners.
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'mTvLast' and method 'onViewClicked'");
    target.mTvLast = Utils.castView(view, R.id.tv_last, "field 'mTvLast'", TextView.class);
    viewTvLast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectFindFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgplayvoice = null;
    target.mTvtitle = null;
    target.mRecyclerview = null;
    target.mTvLast = null;
    target.mTvNext = null;
    target.mLlItem = null;

    viewTvLast.setOnClickListener(null);
    viewTvLast = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
