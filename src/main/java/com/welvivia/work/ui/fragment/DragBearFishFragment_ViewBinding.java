/*
 * Connects DragBearFishFragment to its layout. The constructor looks up each required view by id
 * and stores it in the fragment's fields. It sends clicks on Last, Next and the play icon to the
 * fragment's click method through debouncing listeners. unbind reverses this by clearing the
 * fields and the listeners, and it can succeed only once per binding.
 */
package com.welvivia.work.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class DragBearFishFragment_ViewBinding implements Unbinder {
  private DragBearFishFragment target;

  /**
   * Kept so that unbind can detach the click listener set on this view.
   */
  private View tvLastView;

  private View tvNextView;

  private View ivPlayView;

  @UiThread
  public DragBearFishFragment_ViewBinding(final DragBearFishFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, when the view is missing or of
    // another type.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_fish1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_fish2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_fish3, "field 'tv3'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBear = Utils.findRequiredViewAsType(source, R.id.iv_bear, "field 'ivBear'", ImageView.class);
    target.ivTray = Utils.findRequiredViewAsType(source, R.id.iv_tray, "field 'ivTray'", ImageView.class);
    target.tvFishAnswer = Utils.findRequiredViewAsType(source, R.id.tv_fish_answer, "field 'tvFishAnswer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'click'");
    target.tvLast = Utils.castView(view, R.id.tv_last, "field 'tvLast'", TextView.class);
    tvLastView = view;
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
    // The play icon has no field in the fragment; only its click listener is bound.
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
    DragBearFishFragment target = this.target;
    // Throws on a second call, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tvTitle = null;
    target.ivBear = null;
    target.ivTray = null;
    target.tvFishAnswer = null;
    target.tvLast = null;
    target.tvNext = null;

    tvLastView.setOnClickListener(null);
    tvLastView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
  }
}
