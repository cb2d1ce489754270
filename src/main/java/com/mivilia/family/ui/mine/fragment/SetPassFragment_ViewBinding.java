/*
 * Connects SetPassFragment to its view tree. The constructor looks up each required view by id,
 * casts it and stores it in the fragment's field. The button and both eye icons also get a
 * debouncing listener that forwards to onViewClicked. unbind undoes all of this, and a second call
 * on the same instance throws.
 */
package com.mivilia.family.ui.mine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.family.main.R;

public class SetPassFragment_ViewBinding implements Unbinder {
  private SetPassFragment target;

  /**
   * These references are kept only so unbind can detach the listeners it attached.
   */
  private View loginClickView;
  private View hint1ClickView;
  private View hint2ClickView;

  public SetPassFragment_ViewBinding(final SetPassFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong class, and the
    // quoted description appears in that error.
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    target.etSurePass = Utils.findRequiredViewAsType(source, R.id.et_sure_pass, "field 'etSurePass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    loginClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // quick double tap does not call validate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hint1, "field 'ivHint1' and method 'onViewClicked'");
    target.ivHint1 = Utils.castView(view, R.id.iv_hint1, "field 'ivHint1'", ImageView.class);
    hint1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hint2, "field 'ivHint2' and method 'onViewClicked'");
    target.ivHint2 = Utils.castView(view, R.id.iv_hint2, "field 'ivHint2'", ImageView.class);
    hint2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetPassFragment target = this.target;
    // Calling unbind twice fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means any later unbind call hits the check above.
    this.target = null;

    target.etPass = null;
    target.etSurePass = null;
    target.mBtnLogin = null;
    target.ivHint1 = null;
    target.ivHint2 = null;

    // Removing each listener drops its captured reference to the fragment, so the views no longer
    // keep it reachable.
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    hint1ClickView.setOnClickListener(null);
    hint1ClickView = null;
    hint2ClickView.setOnClickListener(null);
    hint2ClickView = null;
  }
}
