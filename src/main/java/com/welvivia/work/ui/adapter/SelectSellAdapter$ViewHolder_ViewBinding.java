/*
 * Sets the image, title and selection-container fields of a SelectSellAdapter.ViewHolder to views
 * found by id inside the given item view, and sets them back to null on unbind.
 */
package com.welvivia.work.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class SelectSellAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectSellAdapter.ViewHolder target;

  public SelectSellAdapter$ViewHolder_ViewBinding(SelectSellAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the item
    // layout must contain bg_img, title and ll_select with these types.
    target.bg_img = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bg_img'", ImageView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvtitle'", TextView.class);
    target.ll_select = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'll_select'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectSellAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg_img = null;
    target.tvtitle = null;
    target.ll_select = null;
  }
}
