/*
 * Wires BindPhoneActivity's layout to its fields and click handler. The constructor finds the four
 * required views under the given root and assigns them to the activity's fields. It also gives the
 * login and return views debounced listeners that both call onViewClicked. unbind reverses this:
 * it clears the fields and listeners and refuses to run twice.
 */
package com.mivilia.login.ui.mivilia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.common.view.TimerText;
import com.mivilia.login.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Holds the login view so unbind can detach its listener; the return view is held in the field
   * after it.
   */
  private View view7f090072;

  private View view7f0900d5;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // With no root given, the activity window's decor view is used, so every id is looked up
    // across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted text names the field in that error.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mGetCode = Utils.findRequiredViewAsType(source, R.id.getcode, "field 'mGetCode'", TimerText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    target.mCheckphone = Utils.findRequiredViewAsType(source, R.id.checkphone, "field 'mCheckphone'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view7f090072 = view;
    // Butter Knife's DebouncingOnClickListener ignores clicks that come in too quickly after one
    // already handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_return, "method 'onViewClicked'");
    view7f0900d5 = view;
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
    BindPhoneActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than touch fields that are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mGetCode = null;
    target.mCode = null;
    target.mCheckphone = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reference it.
    view7f090072.setOnClickListener(null);
    view7f090072 = null;
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
  }
}
