/*
 * Binds VoiceFragment's views from a root view and routes clicks on seven of them to the
 * fragment's click(View) method. The constructor looks up each view by id, casts it to the
 * declared widget type and stores it on the fragment's fields. For each clickable view it then
 * attaches a debouncing listener and keeps that view in a private field. unbind() reverses this:
 * it clears the fragment's view fields, removes the listeners from the kept views and drops its
 * own references, and it can succeed only once per binding.
 */
package com.welvivia.work.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.common.view.CircularProgressView;
import com.welvivia.work.R;

public class VoiceFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind() sets it to null, which is how a second unbind()
   * call is detected.
   */
  private VoiceFragment target;

  /**
   * Each of these seven fields keeps a clickable view so unbind() can detach its listener after
   * the fragment's own field has been nulled.
   */
  private View startRecordingImageView;

  private View ivPlayView;

  private View rlLoadView;

  private View ivResetView;

  private View rlPicView;

  private View tvLastView;

  private View tvNextView;

  public VoiceFragment_ViewBinding(final VoiceFragment target, View source) {
    this.target = target;

    // Required lookups fail here with an IllegalStateException naming the field when the id is
    // missing, rather than leaving a null field to fail later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    View view;
    // Clickable views are found untyped first, so the same View can be cast for the field, kept
    // for unbinding and given a listener.
    view = Utils.findRequiredView(source, R.id.startRecordingImage, "field 'startRecordingImage' and method 'click'");
    target.startRecordingImage = Utils.castView(view, R.id.startRecordingImage, "field 'startRecordingImage'", ImageView.class);
    startRecordingImageView = view;
    // Each listener forwards the clicked view, so click() must tell the seven views apart by its
    // argument, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'click'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.circularProgressView = Utils.findRequiredViewAsType(source, R.id.cp, "field 'circularProgressView'", CircularProgressView.class);
    view = Utils.findRequiredView(source, R.id.rl_load, "field 'rlLoad' and method 'click'");
    target.rlLoad = Utils.castView(view, R.id.rl_load, "field 'rlLoad'", RelativeLayout.class);
    rlLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ivSucceed = Utils.findRequiredViewAsType(source, R.id.iv_succeed, "field 'ivSucceed'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_reset, "field 'ivReset' and method 'click'");
    target.ivReset = Utils.castView(view, R.id.iv_reset, "field 'ivReset'", ImageView.class);
    ivResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pic, "field 'rlPic' and method 'click'");
    target.rlPic = Utils.castView(view, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
    rlPicView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'click'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read and cleared before anything else, so a repeated call throws instead of
    // nulling the fields twice.
    VoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivIcon = null;
    target.startRecordingImage = null;
    target.ivPlay = null;
    target.circularProgressView = null;
    target.rlLoad = null;
    target.ivSucceed = null;
    target.ivReset = null;
    target.rlPic = null;
    target.tvLast = null;
    target.tvNext = null;

    // Listeners are removed so the views no longer hold anonymous listeners that reference the
    // fragment.
    startRecordingImageView.setOnClickListener(null);
    startRecordingImageView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    rlLoadView.setOnClickListener(null);
    rlLoadView = null;
    ivResetView.setOnClickListener(null);
    ivResetView = null;
    rlPicView.setOnClickListener(null);
    rlPicView = null;
    tvLastView.setOnClickListener(null);
    tvLastView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
