/*
 * Binds EyeFragment to its inflated layout and unbinds it. The constructor looks up both switches
 * by id, checking that they exist and have the right type. It then routes taps on iv_hint through
 * a debouncing listener to onViewClicked. unbind nulls the fields, detaches that listener and may
 * run only once.
 */
package com.mivilia.family.ui.mine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.family.main.R;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;

public class EyeFragment_ViewBinding implements Unbinder {
  private EyeFragment target;

  /**
   * Keeps the iv_hint view so that unbind can remove its click listener.
   */
  private View view7f0800be;

  @UiThread
  public EyeFragment_ViewBinding(final EyeFragment target, View source) {
    this.target = target;

    View view;
    target.sbTime = Utils.findRequiredViewAsType(source, R.id.sb_time, "field 'sbTime'", SwitchButton.class);
    target.sbEye = Utils.findRequiredViewAsType(source, R.id.sb_eye, "field 'sbEye'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.iv_hint, "method 'onViewClicked'");
    view7f0800be = view;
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
    EyeFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbTime = null;
    target.sbEye = null;

    view7f0800be.setOnClickListener(null);
    view7f0800be = null;
  }
}
