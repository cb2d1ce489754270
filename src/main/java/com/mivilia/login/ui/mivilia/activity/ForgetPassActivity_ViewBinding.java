/*
 * ButterKnife binding for ForgetPassActivity. It assigns the activity's three text inputs, its
 * view1 view, its button and its two hint images from the given root. It wires btn_login, iv_hint,
 * iv_hint1 and icon_return to the single onViewClicked method, which has to tell them apart by
 * view id. Each clickable view is kept in its own field so unbind can detach its listener. unbind
 * also nulls the activity's bound fields and throws on a second call.
 */
package com.mivilia.login.ui.mivilia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.login.R;

public class ForgetPassActivity_ViewBinding implements Unbinder {
  private ForgetPassActivity target;

  private View btnLoginView;
  private View ivHintView;
  private View ivHint1View;
  private View iconReturnView;

  /**
   * Uses the decor view as the root, so this works only after the activity's layout has been set.
   */
  public ForgetPassActivity_ViewBinding(ForgetPassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPassActivity_ViewBinding(final ForgetPassActivity target, View source) {
    this.target = target;

    View view;
    target.mPass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'mPass'", EditText.class);
    target.mResetPass = Utils.findRequiredViewAsType(source, R.id.resetpass, "field 'mResetPass'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    // view1 is bound without a cast because the activity field is a plain View.
    target.mView1 = Utils.findRequiredView(source, R.id.view1, "field 'mView1'");
    // A required lookup throws if the id is missing from the layout, and its message names the
    // field and method given here.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", TextView.class);
    btnLoginView = view;
    // The debouncing listener drops a click that arrives before the previous one has finished
    // dispatching, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hint, "field 'ivHint' and method 'onViewClicked'");
    target.ivHint = Utils.castView(view, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    ivHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hint1, "field 'ivHint1' and method 'onViewClicked'");
    target.ivHint1 = Utils.castView(view, R.id.iv_hint1, "field 'ivHint1'", ImageView.class);
    ivHint1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // icon_return has no activity field; only its click routing is bound.
    view = Utils.findRequiredView(source, R.id.icon_return, "method 'onViewClicked'");
    iconReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPass = null;
    target.mResetPass = null;
    target.mPhone = null;
    target.mView1 = null;
    target.mBtnLogin = null;
    target.ivHint = null;
    target.ivHint1 = null;

    // Listeners are removed through the stored View references, because the activity fields were
    // nulled just above and icon_return never had a field.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivHintView.setOnClickListener(null);
    ivHintView = null;
    ivHint1View.setOnClickListener(null);
    ivHint1View = null;
    iconReturnView.setOnClickListener(null);
    iconReturnView = null;
  }
}
