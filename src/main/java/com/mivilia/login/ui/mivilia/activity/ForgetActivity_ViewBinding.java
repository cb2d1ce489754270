/*
 * Connects ForgetActivity's layout to its fields and click handler. The constructor looks up four
 * required views and the login view. That one login view fills mBtnRegist and also gets a
 * debounced listener calling onViewClicked, and the return view gets the same listener. unbind
 * nulls every field and listener and throws if bindings were already cleared.
 */
package com.mivilia.login.ui.mivilia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.common.view.TimerText;
import com.mivilia.login.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  /**
   * Keeps the login view so unbind can remove its listener; the return view is kept in the field
   * after it.
   */
  private View view7f090073;

  private View view7f0900d5;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // The decor view of the activity's window is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing from the layout or has
    // the wrong type.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mCheckphone = Utils.findRequiredViewAsType(source, R.id.checkphone, "field 'mCheckphone'", ImageView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    target.mGetcode = Utils.findRequiredViewAsType(source, R.id.getcode, "field 'mGetcode'", TimerText.class);
    // A single lookup serves two purposes here, so the description mentions both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnRegist' and method 'onViewClicked'");
    // castView checks and casts the view already found to TextView for mBtnRegist, so no second
    // lookup is made.
    target.mBtnRegist = Utils.castView(view, R.id.btn_login, "field 'mBtnRegist'", TextView.class);
    view7f090073 = view;
    // The debouncing listener drops a click that comes straight after another, which keeps a fast
    // double tap from validating twice.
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
    ForgetActivity target = this.target;
    // Nulling target before clearing makes the method fail fast on a second call instead of
    // running again on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mCheckphone = null;
    target.mCode = null;
    target.mGetcode = null;
    target.mBtnRegist = null;

    // Detaching the listeners releases the anonymous classes that hold the final target reference.
    view7f090073.setOnClickListener(null);
    view7f090073 = null;
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
  }
}
