/*
 * Fills the adapter's plain ViewHolder from its item view and nulls the three fields on unbind.
 * The binding holds the target until unbind, and a second call throws.
 */
package com.welvivia.work.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class SelectFraOneAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectFraOneAdapter.ViewHolder target;

  public SelectFraOneAdapter$ViewHolder_ViewBinding(SelectFraOneAdapter.ViewHolder target,
      View source) {
    this.target = target;
    // The mImageView field is filled from the view with id img_btn, so the field name and the id
    // differ and must be matched by hand here.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.img_btn, "field 'mImageView'", ImageView.class);
    target.bg_img = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bg_img'", ImageView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectFraOneAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.bg_img = null;
    target.tvtitle = null;
  }
}
