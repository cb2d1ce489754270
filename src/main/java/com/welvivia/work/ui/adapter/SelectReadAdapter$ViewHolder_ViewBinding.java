/*
 * Fills the four view fields of a SelectReadAdapter.ViewHolder from its item view and nulls them
 * on unbind. Each lookup checks the id and the type, and throws if a view is missing.
 */
package com.welvivia.work.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class SelectReadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectReadAdapter.ViewHolder target;

  public SelectReadAdapter$ViewHolder_ViewBinding(SelectReadAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.img_btn, "field 'mImageView'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.option = Utils.findRequiredViewAsType(source, R.id.option, "field 'option'", TextView.class);
    // ll_item carries the right, wrong or neutral background that the adapter sets.
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectReadAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call cleared target. Only after this check are the
    // four fields nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.content = null;
    target.option = null;
    target.ll_item = null;
  }
}
