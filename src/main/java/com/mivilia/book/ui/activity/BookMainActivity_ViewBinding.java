/*
 * Binds BookMainActivity's annotated view fields to views in its layout and routes clicks on its
 * four click targets to its click method through debouncing listeners. The one-argument
 * constructor binds against the window's decor view. unbind clears every bound field and listener,
 * and it throws if called a second time.
 */
package com.mivilia.book.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.book.R;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

public class BookMainActivity_ViewBinding implements Unbinder {
  private BookMainActivity target;

  /**
   * view2971, view2fda, view2dab and view2c41 hold the clickable views so that unbind can remove
   * their listeners.
   */
  private View view2971;

  private View view2fda;

  private View view2dab;

  private View view2c41;

  @UiThread
  public BookMainActivity_ViewBinding(BookMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookMainActivity_ViewBinding(final BookMainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.riv = Utils.findRequiredViewAsType(source, R.id.riv, "field 'riv'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.llClass = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    target.llListening = Utils.findRequiredViewAsType(source, R.id.ll_listening, "field 'llListening'", LinearLayout.class);
    target.llLibrary = Utils.findRequiredViewAsType(source, R.id.ll_library, "field 'llLibrary'", LinearLayout.class);
    // llPatriarch is both a bound field and a click target, so it is found once, cast to its type
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_patriarch, "field 'llPatriarch' and method 'click'");
    target.llPatriarch = Utils.castView(view, R.id.ll_patriarch, "field 'llPatriarch'", LinearLayout.class);
    view2971 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    // tv_search, iv_back and tv_test have no fields; they are looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'click'");
    view2fda = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    view2dab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_test, "method 'click'");
    view2c41 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookMainActivity target = this.target;
    // target is cleared on the first call, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.riv = null;
    target.tvName = null;
    target.llContent = null;
    target.llRoot = null;
    target.tvSchool = null;
    target.llClass = null;
    target.llList = null;
    target.llListening = null;
    target.llLibrary = null;
    target.llPatriarch = null;
    target.tvLevel = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    view2971.setOnClickListener(null);
    view2971 = null;
    view2fda.setOnClickListener(null);
    view2fda = null;
    view2dab.setOnClickListener(null);
    view2dab = null;
    view2c41.setOnClickListener(null);
    view2c41 = null;
  }
}
