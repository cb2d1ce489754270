/*
 * Binds LuaFragment to its inflated layout and unbinds it. The constructor looks up the two
 * language labels as TextViews. It sends taps on both language rows through debouncing listeners
 * to the same onViewClicked, which tells them apart by id. unbind clears the fields, removes both
 * listeners and may run only once.
 */
package com.mivilia.family.ui.mine.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.family.main.R;

public class LuaFragment_ViewBinding implements Unbinder {
  private LuaFragment target;

  /**
   * Keeps the ll_china row so that unbind can detach its listener.
   */
  private View view7f0800a7;

  /**
   * Keeps the ll_en row for the same reason.
   */
  private View view7f0800a9;

  @UiThread
  public LuaFragment_ViewBinding(final LuaFragment target, View source) {
    this.target = target;

    View view;
    target.mTvChina = Utils.findRequiredViewAsType(source, R.id.tv_china, "field 'mTvChina'", TextView.class);
    target.mTvEn = Utils.findRequiredViewAsType(source, R.id.tv_en, "field 'mTvEn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_china, "method 'onViewClicked'");
    view7f0800a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The local view is reused for the second row once the first row's reference is stored in its
    // field.
    view = Utils.findRequiredView(source, R.id.ll_en, "method 'onViewClicked'");
    view7f0800a9 = view;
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
    LuaFragment target = this.target;
    // Calling unbind a second time throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvChina = null;
    target.mTvEn = null;

    view7f0800a7.setOnClickListener(null);
    view7f0800a7 = null;
    view7f0800a9.setOnClickListener(null);
    view7f0800a9 = null;
  }
}
