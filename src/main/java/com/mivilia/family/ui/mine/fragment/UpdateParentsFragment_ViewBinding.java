/*
 * Stores the email field into UpdateParentsFragment and sends debounced submit-button clicks to
 * onViewClicked. unbind clears both and may run only once.
 */
package com.mivilia.family.ui.mine.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.family.main.R;

public class UpdateParentsFragment_ViewBinding implements Unbinder {
  private UpdateParentsFragment target;

  private View submitClickView;

  public UpdateParentsFragment_ViewBinding(final UpdateParentsFragment target, View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    // The submit button has no field in the fragment, only the click method, so just the
    // listener's view is kept.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateParentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;

    // Detaching the listener drops its reference to the fragment.
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
