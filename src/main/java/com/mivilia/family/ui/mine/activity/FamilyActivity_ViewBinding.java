/*
 * Binds the views of a FamilyActivity layout into the activity's fields and connects the settings
 * image to the activity's click handler; unbind undoes both. The constructor looks up each view by
 * id under a given root and fails at once if a required view is missing or has the wrong type. It
 * keeps the one clicked view in a field so unbind can detach its listener later. unbind may run
 * only once per instance, and a second call throws.
 */
package com.mivilia.family.ui.mine.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.family.main.R;

public class FamilyActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity that receives the views. unbind sets it to null, and that null is how a
   * repeated unbind call is detected.
   */
  private FamilyActivity target;

  /**
   * The settings image is held here as well, so unbind can still remove its listener after the
   * activity's own field has been cleared.
   */
  private View imgsettingView;

  @UiThread
  public FamilyActivity_ViewBinding(FamilyActivity target) {
    // The window's decor view is used as the search root, so this constructor works only after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyActivity_ViewBinding(final FamilyActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mFamhead = Utils.findRequiredViewAsType(source, R.id.famhead, "field 'mFamhead'", ImageView.class);
    target.mFamname = Utils.findRequiredViewAsType(source, R.id.famname, "field 'mFamname'", TextView.class);
    target.mFinish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'mFinish'", TextView.class);
    target.mIconReturn = Utils.findRequiredViewAsType(source, R.id.icon_return, "field 'mIconReturn'", ImageView.class);
    target.mTvxxzylb = Utils.findRequiredViewAsType(source, R.id.tvxxzylb, "field 'mTvxxzylb'", TextView.class);
    target.mLlxxzylb = Utils.findRequiredViewAsType(source, R.id.llxxzylb, "field 'mLlxxzylb'", LinearLayout.class);
    target.mTvjfsc = Utils.findRequiredViewAsType(source, R.id.tvjfsc, "field 'mTvjfsc'", TextView.class);
    target.mLljfsc = Utils.findRequiredViewAsType(source, R.id.lljfsc, "field 'mLljfsc'", LinearLayout.class);
    target.mTvddlb = Utils.findRequiredViewAsType(source, R.id.tvddlb, "field 'mTvddlb'", TextView.class);
    target.mLlddlb = Utils.findRequiredViewAsType(source, R.id.llddlb, "field 'mLlddlb'", LinearLayout.class);
    target.mTvyhq = Utils.findRequiredViewAsType(source, R.id.tvyhq, "field 'mTvyhq'", TextView.class);
    target.mLlyhq = Utils.findRequiredViewAsType(source, R.id.llyhq, "field 'mLlyhq'", LinearLayout.class);
    target.mTvtsyj = Utils.findRequiredViewAsType(source, R.id.tvtsyj, "field 'mTvtsyj'", TextView.class);
    target.mLltsyj = Utils.findRequiredViewAsType(source, R.id.lltsyj, "field 'mLltsyj'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.WebView, "field 'mWebView'", WebView.class);
    target.mLlWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'mLlWeb'", LinearLayout.class);
    // This view is first looked up as a plain view because it feeds both a field and a click
    // method, and the description text names both in any lookup error.
    view = Utils.findRequiredView(source, R.id.imgsetting, "field 'mImgsetting' and method 'onViewClicked'");
    target.mImgsetting = Utils.castView(view, R.id.imgsetting, "field 'mImgsetting'", ImageView.class);
    imgsettingView = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.sbIndicator = Utils.findRequiredViewAsType(source, R.id.sb_indicator, "field 'sbIndicator'", SeekBar.class);
  }

  @Override
  public void unbind() {
    FamilyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mFamhead = null;
    target.mFamname = null;
    target.mFinish = null;
    target.mIconReturn = null;
    target.mTvxxzylb = null;
    target.mLlxxzylb = null;
    target.mTvjfsc = null;
    target.mLljfsc = null;
    target.mTvddlb = null;
    target.mLlddlb = null;
    target.mTvyhq = null;
    target.mLlyhq = null;
    target.mTvtsyj = null;
    target.mLltsyj = null;
    target.mWebView = null;
    target.mLlWeb = null;
    target.mImgsetting = null;
    target.sbIndicator = null;

    // Removing the listener stops the view from keeping the activity reachable through the
    // anonymous listener, which captures it.
    imgsettingView.setOnClickListener(null);
    imgsettingView = null;
  }
}
