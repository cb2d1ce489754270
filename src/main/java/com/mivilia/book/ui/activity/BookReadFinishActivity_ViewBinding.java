/*
 * Connects BookReadFinishActivity to its layout. Each bound field is looked up by id under a root
 * view and cast to its type. The back, submit and play views get debouncing click listeners that
 * all call the activity's click method, which tells them apart by view id. A lookup throws when
 * its id is missing from the layout, and unbind clears the fields and listeners and may run only
 * once.
 */
package com.mivilia.book.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.book.R;

public class BookReadFinishActivity_ViewBinding implements Unbinder {
  private BookReadFinishActivity target;

  private View viewPlay;

  private View viewBack;

  private View viewSubmit;

  /**
   * With no root given, the activity window's decor view is searched, so the content view must
   * already be set.
   */
  public BookReadFinishActivity_ViewBinding(BookReadFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookReadFinishActivity_ViewBinding(final BookReadFinishActivity target, View source) {
    this.target = target;

    View view;
    target.llAudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'llAudio'", LinearLayout.class);
    // The play view is both the ivPlay field and a click source, so it is looked up once, cast,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'click'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'click'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookReadFinishActivity target = this.target;
    // A second call finds target null and throws, so unbind must run exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAudio = null;
    target.ivPlay = null;
    target.seekBar = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvHint = null;
    target.ivIcon = null;
    target.tvEvaluate = null;

    // Detaching the listeners leaves the views without a reference to the activity.
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
