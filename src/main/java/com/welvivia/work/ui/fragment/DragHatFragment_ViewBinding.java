/*
 * Connects DragHatFragment to its views. The constructor looks up each required view by id, casts
 * it into the fragment's field, and sends clicks on tv_last, tv_next and iv_play to click through
 * debouncing listeners. unbind may run only once: it nulls the fields, removes the three
 * listeners, and throws if called again.
 */
package com.welvivia.work.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class DragHatFragment_ViewBinding implements Unbinder {
  private DragHatFragment target;

  /**
   * Kept so unbind can remove the tv_last click listener.
   */
  private View view2131493006;

  /**
   * Kept so unbind can remove the tv_next click listener.
   */
  private View view2131493018;

  /**
   * Kept so unbind can remove the iv_play click listener.
   */
  private View view2131492992;

  @UiThread
  public DragHatFragment_ViewBinding(final DragHatFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing from source, and names the field in the message.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_hat1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_hat2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_hat3, "field 'tv3'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBear = Utils.findRequiredViewAsType(source, R.id.rl_bear, "field 'rlBear'", RelativeLayout.class);
    target.tvHat = Utils.findRequiredViewAsType(source, R.id.tv_hat, "field 'tvHat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'click'");
    target.tvLast = Utils.castView(view, R.id.tv_last, "field 'tvLast'", TextView.class);
    view2131493006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'click'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131493018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // iv_play has no field, so only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_play, "method 'click'");
    view2131492992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DragHatFragment target = this.target;
    // Clearing target marks the binding as released, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tvTitle = null;
    target.rlBear = null;
    target.tvHat = null;
    target.tvLast = null;
    target.tvNext = null;

    view2131493006.setOnClickListener(null);
    view2131493006 = null;
    view2131493018.setOnClickListener(null);
    view2131493018 = null;
    view2131492992.setOnClickListener(null);
    view2131492992 = null;
  }
}
