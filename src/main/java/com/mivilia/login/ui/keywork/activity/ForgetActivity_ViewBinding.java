/*
 * Binds ForgetActivity's phone, check icon, code and code-button views to its fields. The login
 * view is bound both as the mBtnRegist field and as a click target. Clicks on the login and return
 * views go to onViewClicked, and unbind releases fields and listeners.
 */
package com.mivilia.login.ui.keywork.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.common.view.TimerText;
import com.mivilia.login.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  private View view7f0a0079;

  private View view7f0a011a;

  public ForgetActivity_ViewBinding(ForgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mCheckphone = Utils.findRequiredViewAsType(source, R.id.checkphone, "field 'mCheckphone'", ImageView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    target.mGetcode = Utils.findRequiredViewAsType(source, R.id.getcode, "field 'mGetcode'", TimerText.class);
    View view;
    // The view is looked up once, then cast to TextView for the field, so a non-TextView at that
    // id fails here.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnRegist' and method 'onViewClicked'");
    target.mBtnRegist = Utils.castView(view, R.id.btn_login, "field 'mBtnRegist'", TextView.class);
    view7f0a0079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_return, "method 'onViewClicked'");
    view7f0a011a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the target first so that a repeated unbind throws instead of running twice; each
   * listener is detached before its reference is dropped.
   */
  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mCheckphone = null;
    target.mCode = null;
    target.mGetcode = null;
    target.mBtnRegist = null;

    view7f0a0079.setOnClickListener(null);
    view7f0a0079 = null;
    view7f0a011a.setOnClickListener(null);
    view7f0a011a = null;
  }
}
