/*
 * Wires DragChemistryFragment's layout into its fields when it is given the fragment and the root
 * view; a single unbind call tears this down. Every lookup is required, so a layout lacking any of
 * these ids fails during construction rather than later through a null field. The three clickable
 * views are also kept in this object's own fields. The reason is that iv_play has no field on the
 * fragment, and unbind clears the fragment's fields before it removes listeners.
 */
package com.welvivia.work.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivia.work.R;

/**
 * Binds the fragment's views and sends clicks on tv_last, tv_next, iv_play to target.click();
 * unbind() undoes all of it.
 */
public class DragChemistryFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, and so also serves as the marker that bindings were already
   * cleared.
   */
  private DragChemistryFragment target;

  private View tvLastView;

  private View tvNextView;

  private View ivPlayView;

  /**
   * The findRequired calls throw when an id is absent, and the AsType and castView variants throw
   * when the view is not of the requested class.
   */
  public DragChemistryFragment_ViewBinding(final DragChemistryFragment target, View source) {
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
    // tv_next is fetched once as a plain View, so the same object becomes the field, receives the
    // listener and is remembered in tvNextView.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'click'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // Debounced: once a click is dispatched, further clicks are ignored until the main thread
    // re-enables them, so a quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'click'");
    target.tvLast = Utils.castView(view, R.id.tv_last, "field 'tvLast'", TextView.class);
    tvLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_play is only clicked, never stored on the fragment, so it gets no castView check;
    // ivPlayView is its only reference, used for unbind.
    view = Utils.findRequiredView(source, R.id.iv_play, "method 'click'");
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DragChemistryFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call already cleared
    // target.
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
    target.tvNext = null;
    target.tvLast = null;
    target.tvTitle = null;

    // These rely on the stored views, since target.tvLast and target.tvNext were set to null
    // above; removing the listeners drops their reference to the fragment.
    tvLastView.setOnClickListener(null);
    tvLastView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
  }
}
