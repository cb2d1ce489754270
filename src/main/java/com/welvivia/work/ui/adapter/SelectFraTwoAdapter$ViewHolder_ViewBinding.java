/*
 * Fills the two image fields of a SelectFraTwoAdapter.ViewHolder from its item view and nulls them
 * on unbind. Each lookup checks both the id and the view type, and throws if the view is missing.
 */
package com.welvivia.work.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class SelectFraTwoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectFraTwoAdapter.ViewHolder target;

  public SelectFraTwoAdapter$ViewHolder_ViewBinding(SelectFraTwoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.img_btn, "field 'mImageView'", ImageView.class);
    target.bg_img = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bg_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectFraTwoAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.bg_img = null;
  }
}
