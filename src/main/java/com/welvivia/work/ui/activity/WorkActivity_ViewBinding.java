/*
 * Binds WorkActivity's pager, title label and progress label and the return button's click handler
 * by view id, and undoes all of it in unbind.
 */
package com.welvivia.work.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.common.view.XViewPager;
import com.welvivia.work.R;

public class WorkActivity_ViewBinding implements Unbinder {
  private WorkActivity target;

  private View tvReturnView;

  public WorkActivity_ViewBinding(WorkActivity target) {
    // Searches the window's decor view, so every bound id must be somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public WorkActivity_ViewBinding(final WorkActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the error names
    // the field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", XViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSchedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_return, "method 'click'");
    tvReturnView = view;
    // The debouncing listener drops rapid repeat clicks before they reach click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvTitle = null;
    target.tvSchedule = null;

    // Clearing the listener stops the return button from holding a reference to the activity after
    // unbinding.
    tvReturnView.setOnClickListener(null);
    tvReturnView = null;
  }
}
