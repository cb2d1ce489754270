/*
 * Binds MemberFragment to its inflated layout and unbinds it. The constructor looks up the header
 * image, the ll_fam row and the two RecyclerViews, checking that each exists and has the right
 * type. It routes ll_fam taps through a debouncing listener to the no-argument onViewClicked.
 * unbind clears all four fields, removes that listener and may run only once.
 */
package com.mivilia.family.ui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.family.main.R;

public class MemberFragment_ViewBinding implements Unbinder {
  private MemberFragment target;

  /**
   * Keeps the ll_fam view so that unbind can detach its click listener.
   */
  private View view7f08016a;

  @UiThread
  public MemberFragment_ViewBinding(final MemberFragment target, View source) {
    this.target = target;

    View view;
    target.mFamhead = Utils.findRequiredViewAsType(source, R.id.famhead, "field 'mFamhead'", ImageView.class);
    // ll_fam is both a field and a click target, so it is looked up once. castView then checks it
    // is a LinearLayout before assigning it.
    view = Utils.findRequiredView(source, R.id.ll_fam, "field 'mLlFam' and method 'onViewClicked'");
    target.mLlFam = Utils.castView(view, R.id.ll_fam, "field 'mLlFam'", LinearLayout.class);
    view7f08016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on, because onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
    target.mFamrecyclerview = Utils.findRequiredViewAsType(source, R.id.famrecyclerview, "field 'mFamrecyclerview'", RecyclerView.class);
    target.mChildrecyclerview = Utils.findRequiredViewAsType(source, R.id.childrecyclerview, "field 'mChildrecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberFragment target = this.target;
    // A repeated unbind throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFamhead = null;
    target.mLlFam = null;
    target.mFamrecyclerview = null;
    target.mChildrecyclerview = null;

    view7f08016a.setOnClickListener(null);
    view7f08016a = null;
  }
}
