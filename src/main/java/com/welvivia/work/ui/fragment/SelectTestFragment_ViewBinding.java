/*
 * Wires the question fragment's layout to its fields and click handler. The constructor looks up
 * each required view by ID and casts it into the matching field. The views with IDs `tv_last`,
 * `tv_next` and `iv_sound` get a Butterknife debouncing listener that forwards to `onViewClicked`.
 * `unbind` later nulls those fields and removes the listeners.
 */
package com.welvivia.work.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class SelectTestFragment_ViewBinding implements Unbinder {
  private SelectTestFragment target;

  /**
   * The three clickable views are kept so `unbind` can detach their listeners.
   */
  private View lastClickView;

  private View nextClickView;

  private View soundClickView;

  @UiThread
  public SelectTestFragment_ViewBinding(final SelectTestFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    View view;
    // A required view that is missing makes Butterknife throw, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'mTvLast' and method 'onViewClicked'");
    target.mTvLast = Utils.castView(view, R.id.tv_last, "field 'mTvLast'", TextView.class);
    lastClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgSubject = Utils.findRequiredViewAsType(source, R.id.img_subject, "field 'mImgSubject'", ImageView.class);
    target.mTvcontent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvcontent'", TextView.class);
    // The sound view has no field in the fragment and is used only for its click listener.
    view = Utils.findRequiredView(source, R.id.iv_sound, "method 'onViewClicked'");
    soundClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectTestFragment target = this.target;
    // Clearing twice throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mTvLast = null;
    target.mTvNext = null;
    target.mImgSubject = null;
    target.mTvcontent = null;

    lastClickView.setOnClickListener(null);
    lastClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    soundClickView.setOnClickListener(null);
    soundClickView = null;
  }
}
