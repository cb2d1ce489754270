/*
 * Binds SingleChoiceFragment's container layout from the source view by id, failing if it is
 * missing or of the wrong type; unbind clears the field and throws if called twice.
 */
package com.welvivia.work.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class SingleChoiceFragment_ViewBinding implements Unbinder {
  private SingleChoiceFragment target;

  public SingleChoiceFragment_ViewBinding(SingleChoiceFragment target, View source) {
    this.target = target;

    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SingleChoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelativeLayout = null;
  }
}
