/*
 * Connects AddMemberFragment's six annotated fields to views found by ID in the source view. Each
 * lookup must succeed with the right type. tv_role and btn_cacel get debouncing click listeners
 * that forward to onViewClicked. btn_submit is bound with no listener here, since the fragment
 * attaches its own after a check reply. unbind nulls every field and removes the two listeners.
 */
package com.mivilia.family.ui.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.family.main.R;

public class AddMemberFragment_ViewBinding implements Unbinder {
  private AddMemberFragment target;

  /**
   * Keeps the tv_role view so unbind can remove its listener.
   */
  private View view2142;

  /**
   * Keeps the btn_cacel view for the same removal in unbind.
   */
  private View view2135;

  public AddMemberFragment_ViewBinding(final AddMemberFragment target, View source) {
    this.target = target;

    View view;
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_role, "field 'mTvRole' and method 'onViewClicked'");
    target.mTvRole = Utils.castView(view, R.id.tv_role, "field 'mTvRole'", TextView.class);
    view2142 = view;
    // Debouncing drops rapid repeat taps, so one tap opens a single role menu.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'mEtPosition'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cacel, "field 'mBtnCacel' and method 'onViewClicked'");
    target.mBtnCacel = Utils.castView(view, R.id.btn_cacel, "field 'mBtnCacel'", TextView.class);
    view2135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a field binding. Submit clicks come from the listener the fragment sets in
    // requestSuccess(RuleBean).
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    AddMemberFragment target = this.target;
    // Clearing target first makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtPhone = null;
    target.mTvRole = null;
    target.mEtPosition = null;
    target.mBtnCacel = null;
    target.mBtnSubmit = null;

    // Removing the listeners stops taps from reaching onViewClicked after the fields are nulled.
    view2142.setOnClickListener(null);
    view2142 = null;
    view2135.setOnClickListener(null);
    view2135 = null;
  }
}
