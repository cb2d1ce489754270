/*
 * Binds a BookReadFragment's views from a root view. The constructor looks up each required view
 * by id and stores it in the fragment's fields. It also attaches debounced click listeners that
 * all forward to the fragment's single click(View) method, which must tell the buttons apart by
 * the view passed in. The views that get listeners are also kept here so unbind() can detach them.
 * unbind() works once: it nulls the fragment's view fields and this binder's references, and a
 * second call throws.
 */
package com.mivilia.book.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.book.R;

public class BookReadFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value marks the binding as already released.
   */
  private BookReadFragment target;

  /**
   * Views that received click listeners, held so unbind() can remove them; ivBackView has no
   * matching fragment field, so this is the only reference to the back icon.
   */
  private View llPlayView;
  private View llRecordView;
  private View llFinishView;
  private View llReplayView;
  private View ivBackView;

  public BookReadFragment_ViewBinding(final BookReadFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: if the id is missing from the layout, the lookup throws with the
    // quoted field description instead of leaving the field null.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tvFlag'", TextView.class);
    // Found as a plain View first, so the same reference can be cast into the field and also
    // receive the listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.ll_play, "field 'llPlay' and method 'click'");
    target.llPlay = Utils.castView(view, R.id.ll_play, "field 'llPlay'", LinearLayout.class);
    llPlayView = view;
    // Debounced so a rapid second tap is ignored until the first is handled; every bound button
    // routes to the same click method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record, "field 'llRecord' and method 'click'");
    target.llRecord = Utils.castView(view, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    llRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_finish, "field 'llFinish' and method 'click'");
    target.llFinish = Utils.castView(view, R.id.ll_finish, "field 'llFinish'", LinearLayout.class);
    llFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.ivSucceed = Utils.findRequiredViewAsType(source, R.id.iv_succeed, "field 'ivSucceed'", ImageView.class);
    target.tvSound = Utils.findRequiredViewAsType(source, R.id.tv_sound, "field 'tvSound'", TextView.class);
    target.ivSound = Utils.findRequiredViewAsType(source, R.id.iv_sound, "field 'ivSound'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_replay, "field 'llReplay' and method 'click'");
    target.llReplay = Utils.castView(view, R.id.ll_replay, "field 'llReplay'", LinearLayout.class);
    llReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.ivOriginal = Utils.findRequiredViewAsType(source, R.id.iv_original, "field 'ivOriginal'", ImageView.class);
    // The back icon is bound only for its click handler and is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BookReadFragment target = this.target;
    // Guards against unbinding twice, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvFlag = null;
    target.llPlay = null;
    target.llRecord = null;
    target.llFinish = null;
    target.ivSucceed = null;
    target.tvSound = null;
    target.ivSound = null;
    target.llReplay = null;
    target.ivOriginal = null;

    // Listeners are removed so the views stop holding the anonymous listeners, each of which
    // captures the fragment.
    llPlayView.setOnClickListener(null);
    llPlayView = null;
    llRecordView.setOnClickListener(null);
    llRecordView = null;
    llFinishView.setOnClickListener(null);
    llFinishView = null;
    llReplayView.setOnClickListener(null);
    llReplayView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
