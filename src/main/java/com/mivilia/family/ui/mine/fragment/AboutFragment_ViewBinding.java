/*
 * Connects AboutFragment's seven annotated fields to views found by ID in the source view. Each
 * lookup must succeed with the right type or the binding fails. The ll_serve and ll_privacy rows
 * get debouncing click listeners that forward to onViewClicked. unbind nulls every field, then
 * removes both listeners. A second unbind throws.
 */
package com.mivilia.family.ui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.family.main.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  /**
   * Keeps the ll_serve view so unbind can remove its click listener after the fragment's fields
   * are cleared.
   */
  private View view2155;

  /**
   * Keeps the ll_privacy view for the same listener removal in unbind.
   */
  private View view2153;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    target.mFamhead = Utils.findRequiredViewAsType(source, R.id.famhead, "field 'mFamhead'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.mChecknew = Utils.findRequiredViewAsType(source, R.id.checknew, "field 'mChecknew'", ImageView.class);
    target.mLlEdition = Utils.findRequiredViewAsType(source, R.id.ll_edition, "field 'mLlEdition'", LinearLayout.class);
    // The view is looked up untyped first because it is needed both for the cast into mLlServe and
    // for attaching the listener.
    view = Utils.findRequiredView(source, R.id.ll_serve, "field 'mLlServe' and method 'onViewClicked'");
    target.mLlServe = Utils.castView(view, R.id.ll_serve, "field 'mLlServe'", LinearLayout.class);
    view2155 = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so one tap
    // opens the agreement page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy, "field 'mLlPrivacy' and method 'onViewClicked'");
    target.mLlPrivacy = Utils.castView(view, R.id.ll_privacy, "field 'mLlPrivacy'", LinearLayout.class);
    view2153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersions = Utils.findRequiredViewAsType(source, R.id.tv_versions, "field 'tvVersions'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFamhead = null;
    target.tvVersion = null;
    target.mChecknew = null;
    target.mLlEdition = null;
    target.mLlServe = null;
    target.mLlPrivacy = null;
    target.tvVersions = null;

    // Removing the listeners stops the views from calling onViewClicked on a fragment whose fields
    // are already null.
    view2155.setOnClickListener(null);
    view2155 = null;
    view2153.setOnClickListener(null);
    view2153 = null;
  }
}
