/*
 * Connects SelectFindAdapter's row holder to its layout: the constructor fills the title,
 * background image and text container fields from the row view, and unbind clears them.
 */
package com.welvivia.work.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class SelectFindAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectFindAdapter.ViewHolder target;

  public SelectFindAdapter$ViewHolder_ViewBinding(SelectFindAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or holds another view type, so the row
    // layout must contain all three.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.bg_img = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bg_img'", ImageView.class);
    target.ll_tv = Utils.findRequiredViewAsType(source, R.id.ll_tv, "field 'll_tv'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectFindAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a second unbind call throws.
    this.target = null;

    target.tv_title = null;
    target.bg_img = null;
    target.ll_tv = null;
  }
}
