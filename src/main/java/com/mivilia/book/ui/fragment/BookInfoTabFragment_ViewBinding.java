/*
 * Looks up five TextViews by id in the fragment's inflated view and assigns them to
 * BookInfoTabFragment's fields; unbind nulls them again. Each lookup throws if the view is missing
 * from the layout, so the layout and these ids must stay in step.
 */
package com.mivilia.book.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivilia.book.R;

public class BookInfoTabFragment_ViewBinding implements Unbinder {
  private BookInfoTabFragment target;

  @UiThread
  public BookInfoTabFragment_ViewBinding(BookInfoTabFragment target, View source) {
    this.target = target;

    target.tvCore = Utils.findRequiredViewAsType(source, R.id.tv_core, "field 'tvCore'", TextView.class);
    target.tvCommon = Utils.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    target.tvCoreCount = Utils.findRequiredViewAsType(source, R.id.tv_core_count, "field 'tvCoreCount'", TextView.class);
    target.tvCn = Utils.findRequiredViewAsType(source, R.id.tv_cn, "field 'tvCn'", TextView.class);
    target.tvEn = Utils.findRequiredViewAsType(source, R.id.tv_en, "field 'tvEn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookInfoTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so a second unbind call fails the check
    // above instead of running twice.
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree, so the fields are
    // null again until the next bind.
    target.tvCore = null;
    target.tvCommon = null;
    target.tvCoreCount = null;
    target.tvCn = null;
    target.tvEn = null;
  }
}
