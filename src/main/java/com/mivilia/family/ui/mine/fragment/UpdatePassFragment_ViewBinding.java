/*
 * Connects UpdatePassFragment to its view tree. The constructor finds the three password fields,
 * the button and the three eye icons by id and stores them in the fragment. The button and each
 * icon get a debouncing listener that forwards to onViewClicked. unbind nulls every field and
 * listener, and it may be called only once per instance.
 */
package com.mivilia.family.ui.mine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.family.main.R;

public class UpdatePassFragment_ViewBinding implements Unbinder {
  private UpdatePassFragment target;

  /**
   * These views are kept only so unbind can remove the listeners attached in the constructor.
   */
  private View loginClickView;
  private View hint1ClickView;
  private View hint2ClickView;
  private View hint3ClickView;

  public UpdatePassFragment_ViewBinding(final UpdatePassFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes this throw, with the quoted field name in
    // the message.
    target.etNewPass = Utils.findRequiredViewAsType(source, R.id.et_new_pass, "field 'etNewPass'", EditText.class);
    target.etCurrentPass = Utils.findRequiredViewAsType(source, R.id.et_current_pass, "field 'etCurrentPass'", EditText.class);
    target.etConfirmPass = Utils.findRequiredViewAsType(source, R.id.et_confirm_pass, "field 'etConfirmPass'", EditText.class);
    // The button is both a field and a click source, so it is fetched once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    loginClickView = view;
    // Repeated taps are debounced before reaching onViewClicked, so one quick double tap submits
    // at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hint1, "field 'ivHint1' and method 'onViewClicked'");
    target.ivHint1 = Utils.castView(view, R.id.iv_hint1, "field 'ivHint1'", ImageView.class);
    hint1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hint2, "field 'ivHint2' and method 'onViewClicked'");
    target.ivHint2 = Utils.castView(view, R.id.iv_hint2, "field 'ivHint2'", ImageView.class);
    hint2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hint3, "field 'ivHint3' and method 'onViewClicked'");
    target.ivHint3 = Utils.castView(view, R.id.iv_hint3, "field 'ivHint3'", ImageView.class);
    hint3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePassFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewPass = null;
    target.etCurrentPass = null;
    target.etConfirmPass = null;
    target.mBtnLogin = null;
    target.ivHint1 = null;
    target.ivHint2 = null;
    target.ivHint3 = null;

    // Clearing the listeners removes their captured fragment reference from the views.
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    hint1ClickView.setOnClickListener(null);
    hint1ClickView = null;
    hint2ClickView.setOnClickListener(null);
    hint2ClickView = null;
    hint3ClickView.setOnClickListener(null);
    hint3ClickView = null;
  }
}
