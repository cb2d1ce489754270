/*
 * Fills DragClassifyFragment's view fields from its layout when it is given the fragment and its
 * root view. The fields are two top images with texts, eight bottom-left and eight bottom-right
 * images, four bottom containers, a further eight images, and the last and next buttons. Every id
 * is required and type-checked, so a layout that lacks one, or holds a view of another class under
 * one, fails while binding. Only tv_last and tv_next get listeners, and both go to the same click
 * method, which must tell them apart by the view it receives. unbind may run only once; afterwards
 * every field it assigned is null and both listeners are removed.
 */
package com.welvivia.work.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivia.work.R;

/**
 * Binds the fragment's views and sends clicks on tv_last, tv_next to target.click();
 * unbind() undoes all of it.
 */
public class DragClassifyFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and marks the bindings as cleared; a second unbind then throws.
   */
  private DragClassifyFragment target;

  /**
   * The button views are kept here as well as on the fragment, because unbind nulls the fragment's
   * fields before it detaches their listeners.
   */
  private View tvLastView;

  private View tvNextView;

  /**
   * Lookups run in the order written and their order has no effect. Each findRequired call throws
   * if its id is missing, and the AsType or castView calls throw if the view has the wrong class.
   */
  public DragClassifyFragment_ViewBinding(final DragClassifyFragment target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.ivBottomLeft1 = Utils.findRequiredViewAsType(source, R.id.iv_bottom_left_1, "field 'ivBottomLeft1'", ImageView.class);
    target.ivBottomLeft2 = Utils.findRequiredViewAsType(source, R.id.iv_bottom_left_2, "field 'ivBottomLeft2'", ImageView.class);
    target.ivBottomLeft3 = Utils.findRequiredViewAsType(source, R.id.iv_bottom_left_3, "field 'ivBottomLeft3'", ImageView.class);
    target.ivBottomLeft4 = Utils.findRequiredViewAsType(source, R.id.iv_bottom_left_4, "field 'ivBottomLeft4'", ImageView.class);
    target.ivBottomLeft5 = Utils.findRequiredViewAsType(source, R.id.iv_bottom_left_5, "field 'ivBottomLeft5'", ImageView.class);
    target.ivBottomLeft6 = Utils.findRequiredViewAsType(source, R.id.iv_bottom_left_6, "field 'ivBottomLeft6'", ImageView.class);
    target.ivBottomLeft7 = Utils.findRequiredViewAsType(source, R.id.iv_bottom_left_7, "field 'ivBottomLeft7'", ImageView.class);
    target.ivBottomLeft8 = Utils.findRequiredViewAsType(source, R.id.iv_bottom_left_8, "field 'ivBottomLeft8'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    // tv_last is fetched once as a plain View, so the same object becomes the field, receives the
    // listener and is stored in tvLastView.
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'click'");
    target.tvLast = Utils.castView(view, R.id.tv_last, "field 'tvLast'", TextView.class);
    tvLastView = view;
    // Debounced: after one click is dispatched, further clicks are dropped until the main thread
    // re-enables them, so a double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ivBottomRight1 = Utils.findRequiredViewAsType(source, R.id.iv_bottom_right_1, "field 'ivBottomRight1'", ImageView.class);
    target.ivBottomRight2 = Utils.findRequiredViewAsType(source, R.id.iv_bottom_right_2, "field 'ivBottomRight2'", ImageView.class);
    target.ivBottomRight3 = Utils.findRequiredViewAsType(source, R.id.iv_bottom_right_3, "field 'ivBottomRight3'", ImageView.class);
    target.ivBottomRight4 = Utils.findRequiredViewAsType(source, R.id.iv_bottom_right_4, "field 'ivBottomRight4'", ImageView.class);
    target.ivBottomRight5 = Utils.findRequiredViewAsType(source, R.id.iv_bottom_right_5, "field 'ivBottomRight5'", ImageView.class);
    target.ivBottomRight6 = Utils.findRequiredViewAsType(source, R.id.iv_bottom_right_6, "field 'ivBottomRight6'", ImageView.class);
    target.ivBottomRight7 = Utils.findRequiredViewAsType(source, R.id.iv_bottom_right_7, "field 'ivBottomRight7'", ImageView.class);
    target.ivBottomRight8 = Utils.findRequiredViewAsType(source, R.id.iv_bottom_right_8, "field 'ivBottomRight8'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'click'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // Same debounced listener and same click target as tv_last, so click receives the tapped view
    // to know which button fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The four containers are bound like the images; a view of another class under these ids fails
    // the LinearLayout type check.
    target.llBottomLeft = Utils.findRequiredViewAsType(source, R.id.ll_bottom_left, "field 'llBottomLeft'", LinearLayout.class);
    target.llBottomRight = Utils.findRequiredViewAsType(source, R.id.ll_bottom_right, "field 'llBottomRight'", LinearLayout.class);
    target.llBottomBottomLeft = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bottom_left, "field 'llBottomBottomLeft'", LinearLayout.class);
    target.llBottomBottomRight = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bottom_right, "field 'llBottomBottomRight'", LinearLayout.class);
    // These eight images are a set separate from the bottom-left and bottom-right ones, and each
    // of the eight ids must exist in the layout.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    target.iv6 = Utils.findRequiredViewAsType(source, R.id.iv6, "field 'iv6'", ImageView.class);
    target.iv7 = Utils.findRequiredViewAsType(source, R.id.iv7, "field 'iv7'", ImageView.class);
    target.iv8 = Utils.findRequiredViewAsType(source, R.id.iv8, "field 'iv8'", ImageView.class);
  }

  @Override
  public void unbind() {
    DragClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every assigned field stops the fragment from holding the old view hierarchy after
    // its view is gone. Any field added to the constructor needs a matching line here.
    target.ivLeft = null;
    target.tv1 = null;
    target.ivBottomLeft1 = null;
    target.ivBottomLeft2 = null;
    target.ivBottomLeft3 = null;
    target.ivBottomLeft4 = null;
    target.ivBottomLeft5 = null;
    target.ivBottomLeft6 = null;
    target.ivBottomLeft7 = null;
    target.ivBottomLeft8 = null;
    target.ivRight = null;
    target.tv2 = null;
    target.tvLast = null;
    target.ivBottomRight1 = null;
    target.ivBottomRight2 = null;
    target.ivBottomRight3 = null;
    target.ivBottomRight4 = null;
    target.ivBottomRight5 = null;
    target.ivBottomRight6 = null;
    target.ivBottomRight7 = null;
    target.ivBottomRight8 = null;
    target.tvNext = null;
    target.llBottomLeft = null;
    target.llBottomRight = null;
    target.llBottomBottomLeft = null;
    target.llBottomBottomRight = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.iv6 = null;
    target.iv7 = null;
    target.iv8 = null;

    // These use the stored views, because target.tvLast and target.tvNext were just set to null;
    // removing the listeners also drops their reference to the fragment.
    tvLastView.setOnClickListener(null);
    tvLastView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
