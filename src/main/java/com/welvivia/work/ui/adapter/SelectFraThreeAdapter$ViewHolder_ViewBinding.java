/*
 * Connects SelectFraThreeAdapter's row holder to its layout: the picture comes from the img_btn
 * id, the mark and play icons from bg_img and playmp3, and unbind clears all three.
 */
package com.welvivia.work.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class SelectFraThreeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectFraThreeAdapter.ViewHolder target;

  public SelectFraThreeAdapter$ViewHolder_ViewBinding(SelectFraThreeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or holds another view type, so the row layout needs
    // all three.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.img_btn, "field 'mImageView'", ImageView.class);
    target.bg_img = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bg_img'", ImageView.class);
    target.playmp3 = Utils.findRequiredViewAsType(source, R.id.playmp3, "field 'playmp3'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectFraThreeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.bg_img = null;
    target.playmp3 = null;
  }
}
