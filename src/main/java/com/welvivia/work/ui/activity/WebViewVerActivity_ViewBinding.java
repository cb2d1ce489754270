/*
 * Connects WebViewVerActivity's container, toolbar title and toolbar layout to their ids, and
 * wires the toolbar's left button to onViewClicked. The constructor does every lookup at once and
 * throws if any view is missing or has another type. unbind clears the fields and the click
 * listener, and it may run only once.
 */
package com.welvivia.work.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class WebViewVerActivity_ViewBinding implements Unbinder {
  private WebViewVerActivity target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View viewToolbarLeftBtn;

  public WebViewVerActivity_ViewBinding(WebViewVerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewVerActivity_ViewBinding(final WebViewVerActivity target, View source) {
    this.target = target;

    View view;
    target.containerFrameLayout = Utils.findRequiredViewAsType(source, R.id.container_frame_layout, "field 'containerFrameLayout'", LinearLayout.class);
    target.mToolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'", TextView.class);
    target.mToolbarContentRlyt = Utils.findRequiredViewAsType(source, R.id.toolbar_content_rlyt, "field 'mToolbarContentRlyt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn_ll, "method 'onViewClicked'");
    viewToolbarLeftBtn = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so one
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewVerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerFrameLayout = null;
    target.mToolbarTitleTv = null;
    target.mToolbarContentRlyt = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewToolbarLeftBtn.setOnClickListener(null);
    viewToolbarLeftBtn = null;
  }
}
