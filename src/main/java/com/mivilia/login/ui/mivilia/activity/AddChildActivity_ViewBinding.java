/*
 * Connects AddChildActivity's fields and click handler to its layout: the constructor looks up
 * et_name, et_nl, tv_school, btn_login and icon_return in the source view, assigns the four
 * fields, and forwards taps on tv_school and icon_return to onViewClicked through debouncing
 * listeners. unbind reverses this by nulling the fields and listeners, and it can run only once.
 */
package com.mivilia.login.ui.mivilia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.login.R;

public class AddChildActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private AddChildActivity target;

  /**
   * Held so unbind can detach the listener set on tv_school; view7f07012a does the same for
   * icon_return.
   */
  private View view7f070210;

  private View view7f07012a;

  @UiThread
  public AddChildActivity_ViewBinding(AddChildActivity target) {
    // Uses the window's decor view as the root for the lookups, so the layout must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddChildActivity_ViewBinding(final AddChildActivity target, View source) {
    this.target = target;

    View view;
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtNl = Utils.findRequiredViewAsType(source, R.id.et_nl, "field 'mEtNl'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_school, "field 'mTvSchool' and method 'onViewClicked'");
    target.mTvSchool = Utils.castView(view, R.id.tv_school, "field 'mTvSchool'", TextView.class);
    view7f070210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_login gets no listener here; AddChildActivity sets its click handler later.
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_return, "method 'onViewClicked'");
    view7f07012a = view;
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
    AddChildActivity target = this.target;
    // A second call throws, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtNl = null;
    target.mTvSchool = null;
    target.mBtnLogin = null;

    // Detaches the listeners so the released views no longer call back into the activity.
    view7f070210.setOnClickListener(null);
    view7f070210 = null;
    view7f07012a.setOnClickListener(null);
    view7f07012a = null;
  }
}
