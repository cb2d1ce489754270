/*
 * Finds the container layout in WorkRemarkActivity's view tree and stores it on the activity, then
 * clears it on unbind; a second unbind throws.
 */
package com.welvivia.work.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class WorkRemarkActivity_ViewBinding implements Unbinder {
  private WorkRemarkActivity target;

  public WorkRemarkActivity_ViewBinding(WorkRemarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkRemarkActivity_ViewBinding(WorkRemarkActivity target, View source) {
    this.target = target;

    // Throws if container_frame_layout is absent or is not a LinearLayout, so the AgentWeb parent
    // always exists after binding.
    target.containerFrameLayout = Utils.findRequiredViewAsType(source, R.id.container_frame_layout, "field 'containerFrameLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WorkRemarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerFrameLayout = null;
  }
}
