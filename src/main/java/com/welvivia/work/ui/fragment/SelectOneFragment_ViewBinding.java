/*
 * Binds SelectOneFragment's six view fields to the inflated layout by id and sends taps on the
 * Last and Next buttons to onViewClicked. unbind later clears those fields and both listeners, and
 * only one unbind is allowed.
 */
package com.welvivia.work.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class SelectOneFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which makes a second unbind throw.
   */
  private SelectOneFragment target;

  /**
   * Button view kept so unbind can remove its click listener.
   */
  private View viewLast;

  private View viewNext;

  @UiThread
  public SelectOneFragment_ViewBinding(final SelectOneFragment target, View source) {
    this.target = target;

    // Each findRequired call fails with an exception naming the field if the layout lacks that id,
    // so the layout must contain all six views.
    target.mImgplayvoice = Utils.findRequiredViewAsType(source, R.id.imgplayvoice, "field 'mImgplayvoice'", ImageView.class);
    target.mTvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'mTvtitle'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'mTvLast' and method 'onViewClicked'");
    target.mTvLast = Utils.castView(view, R.id.tv_last, "field 'mTvLast'", TextView.class);
    viewLast = view;
    // ButterKnife's DebouncingOnClickListener filters repeated rapid taps before passing the view
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectOneFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgplayvoice = null;
    target.mTvtitle = null;
    target.mRecyclerview = null;
    target.mTvLast = null;
    target.mTvNext = null;
    target.mLlItem = null;

    viewLast.setOnClickListener(null);
    viewLast = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
