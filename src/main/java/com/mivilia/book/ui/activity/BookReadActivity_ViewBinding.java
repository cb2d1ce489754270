/*
 * ButterKnife view binding for BookReadActivity: the constructor finds the pager and the root
 * layout under the source root and stores them in the activity's fields, and unbind clears them.
 * No click listeners are bound.
 */
package com.mivilia.book.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivilia.book.R;

public class BookReadActivity_ViewBinding implements Unbinder {
  private BookReadActivity target;

  public BookReadActivity_ViewBinding(BookReadActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BookReadActivity_ViewBinding(BookReadActivity target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BookReadActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.rlRoot = null;
  }
}
