/*
 * Binds a DishuViewHolder's bg_img, title and hammer fields to views found by id under the item
 * view, and clears them on unbind. Each lookup is required, so a layout that lacks one of those
 * ids, or has a view of another type there, fails while the holder is built.
 */
package com.welvivia.work.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class SelectFraOneAdapter$DishuViewHolder_ViewBinding implements Unbinder {
  private SelectFraOneAdapter.DishuViewHolder target;

  public SelectFraOneAdapter$DishuViewHolder_ViewBinding(
      SelectFraOneAdapter.DishuViewHolder target, View source) {
    this.target = target;
    target.bg_img = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bg_img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.hammer = Utils.findRequiredViewAsType(source, R.id.hammer, "field 'hammer'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectFraOneAdapter.DishuViewHolder target = this.target;
    // The target is dropped before its fields are cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg_img = null;
    target.title = null;
    target.hammer = null;
  }
}
