/*
 * Connects a ReadMessageDialogActivity to the views in its layout. The constructor looks up each
 * required view by id and stores it, typed, in the activity's fields. It also sends clicks from
 * nine views to the activity's single click(View) method through debounced listeners. Those nine
 * views are kept in this object as well, so unbind() can detach their listeners later. unbind()
 * releases both the field references and the listeners, and a second call throws
 * IllegalStateException.
 */
package com.mivilia.book.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.book.R;

public class ReadMessageDialogActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null, and that null is what marks the bindings as
   * already released.
   */
  private ReadMessageDialogActivity target;

  /**
   * These View fields exist only so unbind() can find the clickable views again and remove their
   * listeners.
   */
  private View tvOpenView;

  private View tvPrivatelyView;

  private View llRecordView;

  private View imagePlayView;

  private View ivResultView;

  private View llRootView;

  private View tvSubmitView;

  private View ivDeleteView;

  private View ivDeleteResultView;

  /**
   * Searches the whole window through its decor view, so the activity's content must already be
   * set before this runs, or the required lookups throw.
   */
  public ReadMessageDialogActivity_ViewBinding(ReadMessageDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReadMessageDialogActivity_ViewBinding(final ReadMessageDialogActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view, carrying one lookup result into castView, the saved field
    // and the listener.
    View view;
    // Every findRequiredView call throws if the id is absent from source; the quoted string only
    // names the field or method in that error.
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'click'");
    target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", TextView.class);
    tvOpenView = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same click method, so click must tell them apart by the
        // id of p0.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privately, "field 'tvPrivately' and method 'click'");
    target.tvPrivately = Utils.castView(view, R.id.tv_privately, "field 'tvPrivately'", TextView.class);
    tvPrivatelyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.etTime = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'etTime'", EditText.class);
    target.etHarvest = Utils.findRequiredViewAsType(source, R.id.et_harvest, "field 'etHarvest'", EditText.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", ImageView.class);
    target.llAudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'llAudio'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_record, "field 'llRecord' and method 'click'");
    target.llRecord = Utils.castView(view, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    llRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imagePlay, "field 'imagePlay' and method 'click'");
    target.imagePlay = Utils.castView(view, R.id.imagePlay, "field 'imagePlay'", ImageView.class);
    imagePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.llAudioResult = Utils.findRequiredViewAsType(source, R.id.ll_audio_result, "field 'llAudioResult'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_result, "field 'ivResult' and method 'click'");
    target.ivResult = Utils.castView(view, R.id.iv_result, "field 'ivResult'", ImageView.class);
    ivResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.seekBar1 = Utils.findRequiredViewAsType(source, R.id.seekBar1, "field 'seekBar1'", SeekBar.class);
    target.tvEnd1 = Utils.findRequiredViewAsType(source, R.id.tv_end1, "field 'tvEnd1'", TextView.class);
    target.tvStart1 = Utils.findRequiredViewAsType(source, R.id.tv_start1, "field 'tvStart1'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvHarvest = Utils.findRequiredViewAsType(source, R.id.tv_harvest, "field 'tvHarvest'", TextView.class);
    // ll_root, tv_submit, iv_delete and iv_delete_result get a listener but no activity field, so
    // the activity only sees them as the argument to click.
    view = Utils.findRequiredView(source, R.id.ll_root, "method 'click'");
    llRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'click'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'click'");
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_result, "method 'click'");
    ivDeleteResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReadMessageDialogActivity target = this.target;
    // A second unbind() finds target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding views after unbinding.
    target.rvImage = null;
    target.tvOpen = null;
    target.tvPrivately = null;
    target.etTime = null;
    target.etHarvest = null;
    target.tvRecord = null;
    target.ivRecord = null;
    target.llAudio = null;
    target.llRecord = null;
    target.imagePlay = null;
    target.tvEnd = null;
    target.seekBar = null;
    target.llAudioResult = null;
    target.ivResult = null;
    target.tvEvaluate = null;
    target.seekBar1 = null;
    target.tvEnd1 = null;
    target.tvStart1 = null;
    target.tvStart = null;
    target.tvSetting = null;
    target.tvTime = null;
    target.tvHarvest = null;

    // Each anonymous listener captures the activity, so a view that outlives the activity would
    // otherwise keep it reachable.
    tvOpenView.setOnClickListener(null);
    tvOpenView = null;
    tvPrivatelyView.setOnClickListener(null);
    tvPrivatelyView = null;
    llRecordView.setOnClickListener(null);
    llRecordView = null;
    imagePlayView.setOnClickListener(null);
    imagePlayView = null;
    ivResultView.setOnClickListener(null);
    ivResultView = null;
    llRootView.setOnClickListener(null);
    llRootView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivDeleteResultView.setOnClickListener(null);
    ivDeleteResultView = null;
  }
}
