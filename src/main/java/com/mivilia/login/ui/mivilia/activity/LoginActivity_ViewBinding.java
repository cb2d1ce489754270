/*
 * ButterKnife binding for LoginActivity. It fills the activity's text inputs, the TimerText, the
 * register checkbox, the hint and check images, the title and two layout containers, then attaches
 * debounced click listeners to nine views. Clicks are split between two handlers. btn_login,
 * tv_yszc and tv_yhxy go to onViewClicked, while iv_hint, tv_register, tv_forget, wx, huawei and
 * select go to onViewClicked2. Each clicked view is held in its own field so unbind can detach it.
 * unbind also nulls every bound activity field and throws if called twice.
 */
package com.mivilia.login.ui.mivilia.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.common.view.TimerText;
import com.mivilia.login.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View ivHintView;
  private View tvRegisterView;
  private View tvForgetView;
  private View btnLoginView;
  private View tvYszcView;
  private View tvYhxyView;
  private View wxView;
  private View huaweiView;
  private View selectView;

  /**
   * The one-argument form binds against the window's decor view, so the layout must already be
   * set.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // tt_get_code is cast to the project's TimerText. If the layout declares a different type at
    // that id, the lookup throws instead of returning.
    target.ttGetCode = Utils.findRequiredViewAsType(source, R.id.tt_get_code, "field 'ttGetCode'", TimerText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // iv_hint serves as both a field and a click target, so one lookup fills the field and the
    // view is also kept in ivHintView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_hint, "field 'ivHint' and method 'onViewClicked2'");
    target.ivHint = Utils.castView(view, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    ivHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.cbRegister = Utils.findRequiredViewAsType(source, R.id.cb_register, "field 'cbRegister'", CheckBox.class);
    target.ivCheckPhone = Utils.findRequiredViewAsType(source, R.id.iv_check_phone, "field 'ivCheckPhone'", ImageView.class);
    // tv_register and tv_forget follow the same pattern: each fills a field and sends its clicks
    // to onViewClicked2.
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked2'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked2'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    // These three views only fill fields and get no click listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    // btn_login, tv_yszc and tv_yhxy have no activity field. Only their clicks are bound, and
    // their views are kept here so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yszc, "method 'onViewClicked'");
    tvYszcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yhxy, "method 'onViewClicked'");
    tvYhxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // wx, huawei and select also lack fields but go to onViewClicked2. Which handler a view uses
    // depends on the method named for it, not on whether it has a field.
    view = Utils.findRequiredView(source, R.id.wx, "method 'onViewClicked2'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huawei, "method 'onViewClicked2'");
    huaweiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select, "method 'onViewClicked2'");
    selectView = view;
    // Like every listener here, this one is debounced, so a second tap before the first click
    // finishes dispatching is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes any later call fail here instead of touching already-nulled
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve bound fields of the activity are nulled, including those with click listeners.
    target.etPhone = null;
    target.ttGetCode = null;
    target.etCode = null;
    target.ivHint = null;
    target.etPassword = null;
    target.cbRegister = null;
    target.ivCheckPhone = null;
    target.tvRegister = null;
    target.tvForget = null;
    target.tvTitle = null;
    target.llCode = null;
    target.llPassword = null;

    // Each of the nine stored views has its listener removed before its reference is dropped, so
    // none of them still calls into the activity.
    ivHintView.setOnClickListener(null);
    ivHintView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvYszcView.setOnClickListener(null);
    tvYszcView = null;
    tvYhxyView.setOnClickListener(null);
    tvYhxyView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    huaweiView.setOnClickListener(null);
    huaweiView = null;
    selectView.setOnClickListener(null);
    selectView = null;
  }
}
