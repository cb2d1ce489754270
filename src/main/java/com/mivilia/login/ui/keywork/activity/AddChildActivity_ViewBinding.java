/*
 * ButterKnife binding for AddChildActivity. The constructor finds the four annotated views in the
 * given root, assigns them to the activity's fields, and sends clicks on tv_school and icon_return
 * to onViewClicked through debouncing listeners. unbind undoes this by nulling the fields and the
 * listeners, and it can run only once.
 */
package com.mivilia.login.ui.keywork.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.login.R;

public class AddChildActivity_ViewBinding implements Unbinder {
  private AddChildActivity target;

  private View tvSchoolView;
  private View iconReturnView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set or the
   * required lookups throw.
   */
  public AddChildActivity_ViewBinding(AddChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddChildActivity_ViewBinding(final AddChildActivity target, View source) {
    this.target = target;

    View view;
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtNl = Utils.findRequiredViewAsType(source, R.id.et_nl, "field 'mEtNl'", EditText.class);
    // tv_school is both a field and a click target. It is looked up once as a plain View, kept in
    // tvSchoolView for unbind, and cast separately.
    view = Utils.findRequiredView(source, R.id.tv_school, "field 'mTvSchool' and method 'onViewClicked'");
    target.mTvSchool = Utils.castView(view, R.id.tv_school, "field 'mTvSchool'", TextView.class);
    tvSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", TextView.class);
    // icon_return has no field. Its view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.icon_return, "method 'onViewClicked'");
    iconReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddChildActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtNl = null;
    target.mTvSchool = null;
    target.mBtnLogin = null;

    tvSchoolView.setOnClickListener(null);
    tvSchoolView = null;
    iconReturnView.setOnClickListener(null);
    iconReturnView = null;
  }
}
