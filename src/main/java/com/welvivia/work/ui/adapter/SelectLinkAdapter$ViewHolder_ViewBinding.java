/*
 * Fills the five view fields of a SelectLinkAdapter.ViewHolder from its item view and nulls them
 * on unbind. Each lookup checks the id and the type, and throws if a view is missing. ll_item is
 * read as a FrameLayout, so the layout must use that type for that id.
 */
package com.welvivia.work.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class SelectLinkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectLinkAdapter.ViewHolder target;

  public SelectLinkAdapter$ViewHolder_ViewBinding(SelectLinkAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.bg_img = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bg_img'", ImageView.class);
    target.ll_tv = Utils.findRequiredViewAsType(source, R.id.ll_tv, "field 'll_tv'", LinearLayout.class);
    target.ll_img = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'll_img'", LinearLayout.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SelectLinkAdapter.ViewHolder target = this.target;
    // A second unbind throws, as the first one cleared target. The holder fields are nulled only
    // after this check passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.bg_img = null;
    target.ll_tv = null;
    target.ll_img = null;
    target.ll_item = null;
  }
}
