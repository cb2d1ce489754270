/*
 * Wires SingFragment's views from the inflated layout: each required view is found by id and cast
 * to its field type, and the play icon and the last and next buttons send clicks to onViewClicked
 * through debouncing listeners. The three clickable views are also kept here so that unbind can
 * detach their listeners after it clears the fragment's fields.
 */
package com.welvivia.work.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.common.view.lrc.view.impl.LrcView;
import com.welvivia.work.R;

public class SingFragment_ViewBinding implements Unbinder {
  private SingFragment target;

  private View ivPlayVoiceView;

  private View mTvLastView;

  private View mTvNextView;

  public SingFragment_ViewBinding(final SingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.iv_play_voice, "field 'ivPlayVoice' and method 'onViewClicked'");
    target.ivPlayVoice = Utils.castView(view, R.id.iv_play_voice, "field 'ivPlayVoice'", ImageView.class);
    ivPlayVoiceView = view;
    // The debouncing listener drops a repeat click that comes right after one already being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'mTvLast' and method 'onViewClicked'");
    target.mTvLast = Utils.castView(view, R.id.tv_last, "field 'mTvLast'", TextView.class);
    mTvLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    mTvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLrcView = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'mLrcView'", LrcView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SingFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlayVoice = null;
    target.tvTitle = null;
    target.mTvLast = null;
    target.mTvNext = null;
    target.mLrcView = null;
    target.tvContent = null;

    // Detaching the listeners stops later clicks from reaching a fragment whose view fields are
    // now null.
    ivPlayVoiceView.setOnClickListener(null);
    ivPlayVoiceView = null;
    mTvLastView.setOnClickListener(null);
    mTvLastView = null;
    mTvNextView.setOnClickListener(null);
    mTvNextView = null;
  }
}
