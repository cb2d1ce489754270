/*
 * Binds LineFragent's views by id and routes clicks on Last, Next, check and reset to
 * onViewClicked through debouncing listeners. The constructor looks up each required view, casts
 * it and stores it in the fragment, keeping the four clickable views so unbind can detach their
 * listeners. unbind works once; a second call throws because the target has already been cleared.
 */
package com.welvivia.work.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivia.work.R;
import com.welvivia.work.view.ConnectingView;

public class LineFragent_ViewBinding implements Unbinder {
  private LineFragent target;

  private View tvLastView;
  private View tvNextView;
  private View okView;
  private View resetView;

  @UiThread
  public LineFragent_ViewBinding(final LineFragent target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'mTvLast' and method 'onViewClicked'");
    target.mTvLast = Utils.castView(view, R.id.tv_last, "field 'mTvLast'", TextView.class);
    tvLastView = view;
    // DebouncingOnClickListener ignores clicks that come too close after another, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mConnect gets no click listener, so it is only looked up and type-checked.
    target.mConnect = Utils.findRequiredViewAsType(source, R.id.m_connect, "field 'mConnect'", ConnectingView.class);
    view = Utils.findRequiredView(source, R.id.ll_check, "field 'mOk' and method 'onViewClicked'");
    target.mOk = Utils.castView(view, R.id.ll_check, "field 'mOk'", LinearLayout.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "field 'mReset' and method 'onViewClicked'");
    target.mReset = Utils.castView(view, R.id.reset, "field 'mReset'", ImageView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LineFragent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeat call fails at the check above.
    this.target = null;

    // The fragment's view fields are nulled so it keeps no views after unbinding.
    target.mTvLast = null;
    target.mTvNext = null;
    target.mConnect = null;
    target.mOk = null;
    target.mReset = null;

    // Each listener is detached before the stored view is dropped, so the views no longer
    // reference the fragment.
    tvLastView.setOnClickListener(null);
    tvLastView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    okView.setOnClickListener(null);
    okView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
