/*
 * Connects CheckPhoneFragment's four annotated fields to views found by ID in the source view.
 * Each lookup must succeed with the right type. Only btn_login gets a debouncing click listener
 * forwarding to onViewClicked, since the timer text's click is set by the fragment itself. unbind
 * nulls the fields and removes that listener.
 */
package com.mivilia.family.ui.mine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.common.view.TimerText;
import com.mivilia.family.main.R;

public class CheckPhoneFragment_ViewBinding implements Unbinder {
  private CheckPhoneFragment target;

  /**
   * Keeps the btn_login view so unbind can remove its listener.
   */
  private View view2138;

  public CheckPhoneFragment_ViewBinding(final CheckPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.ttCode = Utils.findRequiredViewAsType(source, R.id.tt_code, "field 'ttCode'", TimerText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    view2138 = view;
    // Debouncing drops rapid repeat taps, so one tap sends a single validation request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckPhoneFragment target = this.target;
    // Clearing target first makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.ttCode = null;
    target.mBtnLogin = null;

    // Removing the listener stops taps from calling onViewClicked after the fields are nulled.
    view2138.setOnClickListener(null);
    view2138 = null;
  }
}
