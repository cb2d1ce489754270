/*
 * Connects the views of a fragment layout to fields of DragSubmarineFragment and sends taps on
 * three of those views to its click method. The constructor looks up each view by id under the
 * given root view, stores it in the target, and keeps the three tappable views so that unbind can
 * later remove their listeners. unbind may run only once after construction, because a second call
 * throws.
 */
package com.welvivia.work.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class DragSubmarineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled. It is set to null by unbind, which marks the
   * bindings as cleared.
   */
  private DragSubmarineFragment target;

  /**
   * The tappable views are stored here rather than read back from the target. iv_play has no field
   * on the target, and unbind must remove the listeners from these same views.
   */
  private View tvLastClickable;

  private View tvNextClickable;

  private View ivPlayClickable;

  public DragSubmarineFragment_ViewBinding(final DragSubmarineFragment target, View view) {
    this.target = target;

    // Throws if the id is absent from the view tree or the view is not a TextView. The quoted text
    // names the field in that error.
    target.tv1 = Utils.findRequiredViewAsType(view, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(view, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(view, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(view, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(view, R.id.tv5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(view, R.id.tv6, "field 'tv6'", TextView.class);
    target.tvBottom1 = Utils.findRequiredViewAsType(view, R.id.tv_bottom1, "field 'tvBottom1'", TextView.class);
    target.tvBottom2 = Utils.findRequiredViewAsType(view, R.id.tv_bottom2, "field 'tvBottom2'", TextView.class);
    target.tvBottom3 = Utils.findRequiredViewAsType(view, R.id.tv_bottom3, "field 'tvBottom3'", TextView.class);
    target.tvBottom4 = Utils.findRequiredViewAsType(view, R.id.tv_bottom4, "field 'tvBottom4'", TextView.class);
    target.tvBottom5 = Utils.findRequiredViewAsType(view, R.id.tv_bottom5, "field 'tvBottom5'", TextView.class);
    target.tvBottom6 = Utils.findRequiredViewAsType(view, R.id.tv_bottom6, "field 'tvBottom6'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View clickable = Utils.findRequiredView(view, R.id.tv_last, "field 'tvLast' and method 'click'");
    target.tvLast = Utils.castView(clickable, R.id.tv_last, "field 'tvLast'", TextView.class);
    tvLastClickable = clickable;
    // Further taps are ignored until the main thread runs again after one is handled, so a quick
    // double tap reaches click only once.
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three views share click, which must tell them apart by the id of v.
        target.click(v);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.tv_next, "field 'tvNext' and method 'click'");
    target.tvNext = Utils.castView(clickable, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextClickable = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Only the listener is bound here, with no field on the target.
    clickable = Utils.findRequiredView(view, R.id.iv_play, "method 'click'");
    ivPlayClickable = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    DragSubmarineFragment target = this.target;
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

    // Clearing the listeners stops these views from keeping the fragment reachable through them.
    tvLastClickable.setOnClickListener(null);
    tvLastClickable = null;
    tvNextClickable.setOnClickListener(null);
    tvNextClickable = null;
    ivPlayClickable.setOnClickListener(null);
    ivPlayClickable = null;
  }
}
