/*
 * Binds the fragment's layout views to its fields by id and sends clicks on the previous and next
 * buttons to onViewClicked. unbind reverses this, clearing the fields and detaching both
 * listeners; it may run only once.
 */
package com.welvivia.work.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class SelectReadFragment_ViewBinding implements Unbinder {
  private SelectReadFragment target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View viewTvLast;

  private View viewTvNext;

  @UiThread
  public SelectReadFragment_ViewBinding(final SelectReadFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the message names the
    // field.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'mTvLast' and method 'onViewClicked'");
    target.mTvLast = Utils.castView(view, R.id.tv_last, "field 'mTvLast'", TextView.class);
    viewTvLast = view;
    // DebouncingOnClickListener drops further clicks that arrive before the main looper runs
    // again.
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
    target.mImgSubject = Utils.findRequiredViewAsType(source, R.id.img_subject, "field 'mImgSubject'", ImageView.class);
    target.mTvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'mTvtitle'", TextView.class);
    target.mTvcontent = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'mTvcontent'", TextView.class);
    target.mLlContent2 = Utils.findRequiredViewAsType(source, R.id.ll_content2, "field 'mLlContent2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectReadFragment target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mTvLast = null;
    target.mTvNext = null;
    target.mImgSubject = null;
    target.mTvtitle = null;
    target.mTvcontent = null;
    target.mLlContent2 = null;

    // Clearing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listeners.
    viewTvLast.setOnClickListener(null);
    viewTvLast = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
