/*
 * Binds SafePhoneFragment to its inflated layout and unbinds it. The constructor fills mPhone,
 * tvPassword and tvInfo, checking that each exists and is a TextView. It sends taps on
 * tv_password, tv_update and tv_logout through debouncing listeners to the same onViewClicked,
 * which tells them apart by id. unbind clears the three fields, detaches all three listeners and
 * may run only once.
 */
package com.mivilia.family.ui.mine.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.family.main.R;

public class SafePhoneFragment_ViewBinding implements Unbinder {
  private SafePhoneFragment target;

  /**
   * Keeps the tv_password view so that unbind can detach its listener.
   */
  private View view7f0800a6;

  /**
   * Keeps the tv_update view for the same reason.
   */
  private View view7f0800ab;

  /**
   * Keeps the tv_logout view for the same reason.
   */
  private View view7f080095;

  @UiThread
  public SafePhoneFragment_ViewBinding(final SafePhoneFragment target, View source) {
    this.target = target;

    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    // tv_password is both a field and a click target, so a single lookup serves both. castView
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_password, "field 'tvPassword' and method 'onViewClicked'");
    target.tvPassword = Utils.castView(view, R.id.tv_password, "field 'tvPassword'", TextView.class);
    view7f0800a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_update, "method 'onViewClicked'");
    view7f0800ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The local view is reused for the third click target once the second is stored in its field.
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    view7f080095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SafePhoneFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    // Once this field is null, setTvPassword on the fragment does nothing until the view is bound
    // again.
    target.tvPassword = null;
    target.tvInfo = null;

    view7f0800a6.setOnClickListener(null);
    view7f0800a6 = null;
    view7f0800ab.setOnClickListener(null);
    view7f0800ab = null;
    view7f080095.setOnClickListener(null);
    view7f080095 = null;
  }
}
