/*
 * Butter Knife binding for SelectTwoFragment. It finds each bound view in the inflated layout,
 * assigns it to the fragment field, and sends clicks on the voice, previous and next views to
 * onViewClicked through DebouncingOnClickListener. unbind reverses all of this.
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

public class SelectTwoFragment_ViewBinding implements Unbinder {
  private SelectTwoFragment target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners.
   */
  private View mImgplayvoiceView;

  private View mTvLastView;

  private View mTvNextView;

  public SelectTwoFragment_ViewBinding(final SelectTwoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, and
    // castView checks the view's type before the field is set.
    view = Utils.findRequiredView(source, R.id.imgplayvoice, "field 'mImgplayvoice' and method 'onViewClicked'");
    target.mImgplayvoice = Utils.castView(view, R.id.imgplayvoice, "field 'mImgplayvoice'", ImageView.class);
    mImgplayvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'mTvtitle'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'mTvLast' and method 'onViewClicked'");
    target.mTvLast = Utils.castView(view, R.id.tv_last, "field 'mTvLast'", TextView.class);
    mTvLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    mTvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSselectimg = Utils.findRequiredViewAsType(source, R.id.sselectimg, "field 'mSselectimg'", ImageView.class);
    target.mTvcontent = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'mTvcontent'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectTwoFragment target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgplayvoice = null;
    target.mTvtitle = null;
    target.mRecyclerview = null;
    target.mTvLast = null;
    target.mTvNext = null;
    target.mSselectimg = null;
    target.mTvcontent = null;

    // Removing the listeners releases the anonymous classes that hold the fragment.
    mImgplayvoiceView.setOnClickListener(null);
    mImgplayvoiceView = null;
    mTvLastView.setOnClickListener(null);
    mTvLastView = null;
    mTvNextView.setOnClickListener(null);
    mTvNextView = null;
  }
}
