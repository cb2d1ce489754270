/*
 * Sets the title, the four imgline image views and the ll_solution container of a
 * SelectTestAdapter.ViewHolder to views found by id in the given item view, and sets them back to
 * null on unbind.
 */
package com.welvivia.work.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class SelectTestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectTestAdapter.ViewHolder target;

  public SelectTestAdapter$ViewHolder_ViewBinding(SelectTestAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The title id here is tvtitle, not title as in the sell binding, so item_worktest must use
    // that id. findRequiredViewAsType throws if any id is absent or the view has a different type.
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.imgline1 = Utils.findRequiredViewAsType(source, R.id.imgline1, "field 'imgline1'", ImageView.class);
    target.imgline2 = Utils.findRequiredViewAsType(source, R.id.imgline2, "field 'imgline2'", ImageView.class);
    target.imgline3 = Utils.findRequiredViewAsType(source, R.id.imgline3, "field 'imgline3'", ImageView.class);
    target.imgline4 = Utils.findRequiredViewAsType(source, R.id.imgline4, "field 'imgline4'", ImageView.class);
    target.ll_solution = Utils.findRequiredViewAsType(source, R.id.ll_solution, "field 'll_solution'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectTestAdapter.ViewHolder target = this.target;
    // Unbinding works only once; a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtitle = null;
    target.imgline1 = null;
    target.imgline2 = null;
    target.imgline3 = null;
    target.imgline4 = null;
    target.ll_solution = null;
  }
}
