/*
 * Connects WorkStartActivity's annotated fields to views found under a root view, and sends taps
 * on tvComment, iv_back and tv_record to target.click through DebouncingOnClickListener. The
 * clicked views are kept in fields so unbind can detach their listeners and clear the activity's
 * references.
 */
package com.welvivia.work.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class WorkStartActivity_ViewBinding implements Unbinder {
  private WorkStartActivity target;

  private View view2131558512;

  private View view2131558521;

  private View view2131558597;

  @UiThread
  public WorkStartActivity_ViewBinding(WorkStartActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkStartActivity_ViewBinding(final WorkStartActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the
    // description string names the field in that error.
    target.mIvStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'mIvStart'", ImageView.class);
    // tvComment is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tvComment, "field 'tvComment' and method 'click'");
    target.tvComment = Utils.castView(view, R.id.tvComment, "field 'tvComment'", TextView.class);
    view2131558597 = view;
    // Filters rapid repeat taps before forwarding to the activity's click method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tvWordCount'", TextView.class);
    target.tvSentenceCount = Utils.findRequiredViewAsType(source, R.id.tv_sentence_count, "field 'tvSentenceCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    view2131558512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'click'");
    view2131558521 = view;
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
    WorkStartActivity target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvStart = null;
    target.tvComment = null;
    target.tvWordCount = null;
    target.tvSentenceCount = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    view2131558597.setOnClickListener(null);
    view2131558597 = null;
    view2131558512.setOnClickListener(null);
    view2131558512 = null;
    view2131558521.setOnClickListener(null);
    view2131558521 = null;
  }
}
