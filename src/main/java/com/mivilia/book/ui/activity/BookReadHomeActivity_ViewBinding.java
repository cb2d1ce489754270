/*
 * Binds BookReadHomeActivity's refresh layout, list and two labels by id under a root view, and
 * routes clicks on the back view through a debouncing listener to the activity's click method. A
 * lookup throws when its id is missing from the layout, and unbind clears the fields and the
 * listener and throws if called a second time.
 */
package com.mivilia.book.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.book.R;

public class BookReadHomeActivity_ViewBinding implements Unbinder {
  private BookReadHomeActivity target;

  private View viewBack;

  /**
   * The window's decor view is used as the root, so the content view must already be set.
   */
  public BookReadHomeActivity_ViewBinding(BookReadHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookReadHomeActivity_ViewBinding(final BookReadHomeActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookReadHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.tvTag = null;
    target.tvUnit = null;

    // Dropping the listener removes the back view's reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
