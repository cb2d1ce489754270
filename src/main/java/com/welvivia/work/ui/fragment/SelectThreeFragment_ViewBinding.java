/*
 * Binds the fragment's five view fields to views found in the layout, and sends clicks on 'last'
 * and 'next' to onViewClicked through debouncing listeners. unbind undoes this by clearing the
 * fields and listeners, and it may run only once.
 */
package com.welvivia.work.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class SelectThreeFragment_ViewBinding implements Unbinder {
  private SelectThreeFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewTvLast;

  private View viewTvNext;

  public SelectThreeFragment_ViewBinding(final SelectThreeFragment target, View source) {
    this.target = target;

    target.mTvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'mTvtitle'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'mTvLast' and method 'onViewClicked'");
    target.mTvLast = Utils.castView(view, R.id.tv_last, "field 'mTvLast'", TextView.class);
    viewTvLast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgSubject = Utils.findRequiredViewAsType(source, R.id.img_subject, "field 'mImgSubject'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectThreeFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvtitle = null;
    target.mRecyclerview = null;
    target.mTvLast = null;
    target.mTvNext = null;
    target.mImgSubject = null;

    // Removing the listeners stops clicks from reaching the fragment after unbinding.
    viewTvLast.setOnClickListener(null);
    viewTvLast = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
