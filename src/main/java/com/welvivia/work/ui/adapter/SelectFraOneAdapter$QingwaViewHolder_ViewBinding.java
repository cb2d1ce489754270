/*
 * Wires a QingwaViewHolder's bg_img and title fields to views looked up by id in the item view,
 * and nulls both on unbind. The lookups are required, so a missing view or a wrong type fails at
 * construction. A second unbind throws because the target is already null.
 */
package com.welvivia.work.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class SelectFraOneAdapter$QingwaViewHolder_ViewBinding implements Unbinder {
  private SelectFraOneAdapter.QingwaViewHolder target;

  public SelectFraOneAdapter$QingwaViewHolder_ViewBinding(
      SelectFraOneAdapter.QingwaViewHolder target, View source) {
    this.target = target;
    target.bg_img = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bg_img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectFraOneAdapter.QingwaViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg_img = null;
    target.title = null;
  }
}
