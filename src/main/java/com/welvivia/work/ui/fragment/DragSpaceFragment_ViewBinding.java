/*
 * Binds the views of a DragSpaceFragment layout to that fragment's fields, wires three clickable
 * views to its click method, and undoes all of it in unbind. The constructor looks up each id in
 * the source view and throws if a view is missing or has the wrong type. It also keeps the three
 * clickable views so their listeners can be removed later. unbind works once per binding; a second
 * call throws.
 */
package com.welvivia.work.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class DragSpaceFragment_ViewBinding implements Unbinder {
  private DragSpaceFragment target;

  /**
   * Kept only so unbind can remove the listener; the target's tvLast field is cleared separately.
   */
  private View tvLastView;

  private View tvNextView;

  private View playView;

  public DragSpaceFragment_ViewBinding(final DragSpaceFragment target, View source) {
    this.target = target;

    View view;
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.tvBottom1 = Utils.findRequiredViewAsType(source, R.id.tv_bottom1, "field 'tvBottom1'", TextView.class);
    target.tvBottom2 = Utils.findRequiredViewAsType(source, R.id.tv_bottom2, "field 'tvBottom2'", TextView.class);
    target.tvBottom3 = Utils.findRequiredViewAsType(source, R.id.tv_bottom3, "field 'tvBottom3'", TextView.class);
    target.tvBottom4 = Utils.findRequiredViewAsType(source, R.id.tv_bottom4, "field 'tvBottom4'", TextView.class);
    target.tvBottom5 = Utils.findRequiredViewAsType(source, R.id.tv_bottom5, "field 'tvBottom5'", TextView.class);
    target.tvBottom6 = Utils.findRequiredViewAsType(source, R.id.tv_bottom6, "field 'tvBottom6'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click listener, so the error description names both
    // uses if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'click'");
    target.tvLast = Utils.castView(view, R.id.tv_last, "field 'tvLast'", TextView.class);
    tvLastView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so a rapid
    // double tap on Last reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'click'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // iv_play is not stored on the target; only a listener is attached, and playView keeps the
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.iv_play, "method 'click'");
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DragSpaceFragment target = this.target;
    // Clearing target first marks the binding as spent, so a repeated unbind fails here instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tvBottom1 = null;
    target.tvBottom2 = null;
    target.tvBottom3 = null;
    target.tvBottom4 = null;
    target.tvBottom5 = null;
    target.tvBottom6 = null;
    target.tvTitle = null;
    target.tvLast = null;
    target.tvNext = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so these views no
    // longer reference it after unbind.
    tvLastView.setOnClickListener(null);
    tvLastView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    playView.setOnClickListener(null);
    playView = null;
  }
}
