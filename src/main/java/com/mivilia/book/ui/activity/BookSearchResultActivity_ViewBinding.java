/*
 * Connects BookSearchResultActivity to its layout. The constructor looks up seven views by id,
 * checks their types and stores them in the activity's fields. It also sends clicks on the search
 * icon to the activity's onClick method. unbind clears those fields and the listener, and may be
 * called only once.
 */
package com.mivilia.book.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivilia.book.R;

public class BookSearchResultActivity_ViewBinding implements Unbinder {
  private BookSearchResultActivity target;

  private View view13a9;

  @UiThread
  public BookSearchResultActivity_ViewBinding(BookSearchResultActivity target) {
    // Searching from the decor view requires the content view to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSearchResultActivity_ViewBinding(final BookSearchResultActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the
    // message names the field involved.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view13a9 = view;
    // Quick repeated clicks on the search icon are collapsed into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSearchResultActivity target = this.target;
    // A second call finds target already null and throws, so a double unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.ivBack = null;
    target.ivEmpty = null;
    target.tvHint = null;
    target.etSearch = null;
    target.llRoot = null;

    // Detaching the listener stops the search icon from keeping the activity reachable after
    // unbinding.
    view13a9.setOnClickListener(null);
    view13a9 = null;
  }
}
