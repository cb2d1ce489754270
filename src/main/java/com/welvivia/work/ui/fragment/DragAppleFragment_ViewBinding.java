/*
 * Binds DragAppleFragment's views with Butter Knife. The constructor looks up each view by id in
 * the inflated layout and stores it in the fragment's fields. It also sends taps on Last, Next and
 * Play to the fragment's click method, and unbind undoes both steps. The lookups throw if the
 * layout lacks an id, and each binding can be unbound only once.
 */
package com.welvivia.work.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivia.work.R;

/**
 * Holds the fragment until unbind, along with the three clickable views, so their listeners can be
 * removed later.
 */
public class DragAppleFragment_ViewBinding implements Unbinder {
  private DragAppleFragment target;

  private View tvLastView;
  private View tvNextView;
  private View ivPlayView;

  /**
   * Must run on the UI thread with the fragment's root view as source; the name passed to each
   * lookup appears in the error raised when that view is missing.
   */
  @UiThread
  public DragAppleFragment_ViewBinding(final DragAppleFragment target, View source) {
    this.target = target;

    View view;
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_apple1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_apple2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_apple3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_apple4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_apple5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv_apple6, "field 'tv6'", TextView.class);
    target.tvBottomApple1 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_apple1, "field 'tvBottomApple1'", TextView.class);
    target.tvBottomApple2 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_apple2, "field 'tvBottomApple2'", TextView.class);
    target.tvBottomApple3 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_apple3, "field 'tvBottomApple3'", TextView.class);
    target.tvBottomApple4 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_apple4, "field 'tvBottomApple4'", TextView.class);
    target.tvBottomApple5 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_apple5, "field 'tvBottomApple5'", TextView.class);
    target.tvBottomApple6 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_apple6, "field 'tvBottomApple6'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llBasket = Utils.findRequiredViewAsType(source, R.id.ll_basket, "field 'llBasket'", LinearLayout.class);
    // tv_last is both stored in a field and wired to click, so one lookup serves both and the view
    // is kept in tvLastView.
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'click'");
    target.tvLast = Utils.castView(view, R.id.tv_last, "field 'tvLast'", TextView.class);
    tvLastView = view;
    // DebouncingOnClickListener filters out repeated taps in quick succession, so a fast double
    // tap on Next reaches click once.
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
    // iv_play has no field, only the click binding.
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
  @CallSuper
  public void unbind() {
    DragAppleFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding its views after unbind.
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tvBottomApple1 = null;
    target.tvBottomApple2 = null;
    target.tvBottomApple3 = null;
    target.tvBottomApple4 = null;
    target.tvBottomApple5 = null;
    target.tvBottomApple6 = null;
    target.tvTitle = null;
    target.llBasket = null;
    target.tvLast = null;
    target.tvNext = null;

    // Listeners are removed before the stored views are dropped.
    tvLastView.setOnClickListener(null);
    tvLastView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
  }
}
