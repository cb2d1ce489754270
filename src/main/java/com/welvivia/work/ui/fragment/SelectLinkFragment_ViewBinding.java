/*
 * Connects a SelectLinkFragment to the views of its inflated layout. The constructor looks up
 * every required view under the given root and stores each one in a field of the fragment. It also
 * hooks the two text views found by tv_last and tv_next, so that their clicks reach the fragment's
 * onViewClicked. The binding keeps the fragment and those two clickable views as its own state.
 * unbind reverses this work: it nulls every fragment field and removes both listeners, and it may
 * run only once per binding, since a second call throws.
 */
package com.welvivia.work.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivia.work.R;

/**
 * Implements Unbinder, so the owner can hold this object and call unbind when the fragment's views
 * go away without knowing which fields were set.
 */
public class SelectLinkFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set in the constructor and cleared by unbind, so a
   * null value means the bindings are already gone, and unbind checks for that.
   */
  private SelectLinkFragment target;

  /**
   * Kept only so that unbind can detach the click listener from the tv_last view after the
   * fragment's own field has been nulled.
   */
  private View tvLastView;
  /**
   * Same role as tvLastView, for the view found by tv_next.
   */
  private View tvNextView;

  /**
   * The target fields are written directly here, so they must be accessible from this package.
   * source is the root under which every id is searched. Each lookup is required, so a layout
   * missing any of the ids makes the constructor throw instead of leaving a field null.
   */
  public SelectLinkFragment_ViewBinding(final SelectLinkFragment target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first because it serves two bindings, the field and the click
    // method. The description text is what appears in the exception if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'mTvLast' and method 'onViewClicked'");
    // Casts the view already found to TextView. If the layout declares another type under this id,
    // the cast fails with an exception that names mTvLast rather than a bare ClassCastException.
    target.mTvLast = Utils.castView(view, R.id.tv_last, "field 'mTvLast'", TextView.class);
    tvLastView = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread has let the
    // first one finish, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both clickable views forward to the same method and pass the clicked view, so
        // onViewClicked has to tell them apart, for example by the view's id.
        target.onViewClicked(clickedView);
      }
    });
    // Repeats the tv_last steps for tv_next and reuses the local variable. The two listeners are
    // separate objects, so unbind has to clear them one by one.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The remaining views take no listeners, so each is found and cast in a single call. The
    // numbered groups are bound with odd numbers first (1, 3, … 11) and then even (2, … 12). This
    // order only affects which missing id is reported, because the first failure stops the
    // constructor.
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
    target.mBgImg1 = Utils.findRequiredViewAsType(source, R.id.bg_img1, "field 'mBgImg1'", ImageView.class);
    target.mLlImg1 = Utils.findRequiredViewAsType(source, R.id.ll_img1, "field 'mLlImg1'", LinearLayout.class);
    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'mTvTitle1'", TextView.class);
    target.mLlTv1 = Utils.findRequiredViewAsType(source, R.id.ll_tv1, "field 'mLlTv1'", LinearLayout.class);
    target.mRl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'mRl1'", FrameLayout.class);
    target.mBgImg3 = Utils.findRequiredViewAsType(source, R.id.bg_img3, "field 'mBgImg3'", ImageView.class);
    target.mLlImg3 = Utils.findRequiredViewAsType(source, R.id.ll_img3, "field 'mLlImg3'", LinearLayout.class);
    target.mTvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'mTvTitle3'", TextView.class);
    target.mLlTv3 = Utils.findRequiredViewAsType(source, R.id.ll_tv3, "field 'mLlTv3'", LinearLayout.class);
    target.mRl3 = Utils.findRequiredViewAsType(source, R.id.rl3, "field 'mRl3'", FrameLayout.class);
    target.mBgImg5 = Utils.findRequiredViewAsType(source, R.id.bg_img5, "field 'mBgImg5'", ImageView.class);
    target.mLlImg5 = Utils.findRequiredViewAsType(source, R.id.ll_img5, "field 'mLlImg5'", LinearLayout.class);
    target.mTvTitle5 = Utils.findRequiredViewAsType(source, R.id.tv_title5, "field 'mTvTitle5'", TextView.class);
    target.mLlTv5 = Utils.findRequiredViewAsType(source, R.id.ll_tv5, "field 'mLlTv5'", LinearLayout.class);
    target.mRl5 = Utils.findRequiredViewAsType(source, R.id.rl5, "field 'mRl5'", FrameLayout.class);
    target.mBgImg7 = Utils.findRequiredViewAsType(source, R.id.bg_img7, "field 'mBgImg7'", ImageView.class);
    target.mLlImg7 = Utils.findRequiredViewAsType(source, R.id.ll_img7, "field 'mLlImg7'", LinearLayout.class);
    target.mTvTitle7 = Utils.findRequiredViewAsType(source, R.id.tv_title7, "field 'mTvTitle7'", TextView.class);
    target.mLlTv7 = Utils.findRequiredViewAsType(source, R.id.ll_tv7, "field 'mLlTv7'", LinearLayout.class);
    target.mRl7 = Utils.findRequiredViewAsType(source, R.id.rl7, "field 'mRl7'", FrameLayout.class);
    target.mBgImg9 = Utils.findRequiredViewAsType(source, R.id.bg_img9, "field 'mBgImg9'", ImageView.class);
    target.mLlImg9 = Utils.findRequiredViewAsType(source, R.id.ll_img9, "field 'mLlImg9'", LinearLayout.class);
    target.mTvTitle9 = Utils.findRequiredViewAsType(source, R.id.tv_title9, "field 'mTvTitle9'", TextView.class);
    target.mLlTv9 = Utils.findRequiredViewAsType(source, R.id.ll_tv9, "field 'mLlTv9'", LinearLayout.class);
    target.mRl9 = Utils.findRequiredViewAsType(source, R.id.rl9, "field 'mRl9'", FrameLayout.class);
    target.mBgImg11 = Utils.findRequiredViewAsType(source, R.id.bg_img11, "field 'mBgImg11'", ImageView.class);
    target.mLlImg11 = Utils.findRequiredViewAsType(source, R.id.ll_img11, "field 'mLlImg11'", LinearLayout.class);
    target.mTvTitle11 = Utils.findRequiredViewAsType(source, R.id.tv_title11, "field 'mTvTitle11'", TextView.class);
    target.mLlTv11 = Utils.findRequiredViewAsType(source, R.id.ll_tv11, "field 'mLlTv11'", LinearLayout.class);
    target.mRl11 = Utils.findRequiredViewAsType(source, R.id.rl11, "field 'mRl11'", FrameLayout.class);
    target.mBgImg2 = Utils.findRequiredViewAsType(source, R.id.bg_img2, "field 'mBgImg2'", ImageView.class);
    target.mLlImg2 = Utils.findRequiredViewAsType(source, R.id.ll_img2, "field 'mLlImg2'", LinearLayout.class);
    target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'mTvTitle2'", TextView.class);
    target.mLlTv2 = Utils.findRequiredViewAsType(source, R.id.ll_tv2, "field 'mLlTv2'", LinearLayout.class);
    target.mRl2 = Utils.findRequiredViewAsType(source, R.id.rl2, "field 'mRl2'", FrameLayout.class);
    target.mBgImg4 = Utils.findRequiredViewAsType(source, R.id.bg_img4, "field 'mBgImg4'", ImageView.class);
    target.mLlImg4 = Utils.findRequiredViewAsType(source, R.id.ll_img4, "field 'mLlImg4'", LinearLayout.class);
    target.mTvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'mTvTitle4'", TextView.class);
    target.mLlTv4 = Utils.findRequiredViewAsType(source, R.id.ll_tv4, "field 'mLlTv4'", LinearLayout.class);
    target.mRl4 = Utils.findRequiredViewAsType(source, R.id.rl4, "field 'mRl4'", FrameLayout.class);
    target.mBgImg6 = Utils.findRequiredViewAsType(source, R.id.bg_img6, "field 'mBgImg6'", ImageView.class);
    target.mLlImg6 = Utils.findRequiredViewAsType(source, R.id.ll_img6, "field 'mLlImg6'", LinearLayout.class);
    target.mTvTitle6 = Utils.findRequiredViewAsType(source, R.id.tv_title6, "field 'mTvTitle6'", TextView.class);
    target.mLlTv6 = Utils.findRequiredViewAsType(source, R.id.ll_tv6, "field 'mLlTv6'", LinearLayout.class);
    target.mRl6 = Utils.findRequiredViewAsType(source, R.id.rl6, "field 'mRl6'", FrameLayout.class);
    target.mBgImg8 = Utils.findRequiredViewAsType(source, R.id.bg_img8, "field 'mBgImg8'", ImageView.class);
    target.mLlImg8 = Utils.findRequiredViewAsType(source, R.id.ll_img8, "field 'mLlImg8'", LinearLayout.class);
    target.mTvTitle8 = Utils.findRequiredViewAsType(source, R.id.tv_title8, "field 'mTvTitle8'", TextView.class);
    target.mLlTv8 = Utils.findRequiredViewAsType(source, R.id.ll_tv8, "field 'mLlTv8'", LinearLayout.class);
    target.mRl8 = Utils.findRequiredViewAsType(source, R.id.rl8, "field 'mRl8'", FrameLayout.class);
    target.mBgImg10 = Utils.findRequiredViewAsType(source, R.id.bg_img10, "field 'mBgImg10'", ImageView.class);
    target.mLlImg10 = Utils.findRequiredViewAsType(source, R.id.ll_img10, "field 'mLlImg10'", LinearLayout.class);
    target.mTvTitle10 = Utils.findRequiredViewAsType(source, R.id.tv_title10, "field 'mTvTitle10'", TextView.class);
    target.mLlTv10 = Utils.findRequiredViewAsType(source, R.id.ll_tv10, "field 'mLlTv10'", LinearLayout.class);
    target.mRl10 = Utils.findRequiredViewAsType(source, R.id.rl10, "field 'mRl10'", FrameLayout.class);
    target.mBgImg12 = Utils.findRequiredViewAsType(source, R.id.bg_img12, "field 'mBgImg12'", ImageView.class);
    target.mLlImg12 = Utils.findRequiredViewAsType(source, R.id.ll_img12, "field 'mLlImg12'", LinearLayout.class);
    target.mTvTitle12 = Utils.findRequiredViewAsType(source, R.id.tv_title12, "field 'mTvTitle12'", TextView.class);
    target.mLlTv12 = Utils.findRequiredViewAsType(source, R.id.ll_tv12, "field 'mLlTv12'", LinearLayout.class);
    target.mRl12 = Utils.findRequiredViewAsType(source, R.id.rl12, "field 'mRl12'", FrameLayout.class);
    // The last lookup; once it returns, every field that unbind clears holds a non-null view.
    target.mOption = Utils.findRequiredViewAsType(source, R.id.option, "field 'mOption'", TextView.class);
  }

  /**
   * Must run at most once. The fragment should call it when its view hierarchy is destroyed, so
   * that its fields stop referencing views that are no longer shown.
   */
  @Override
  public void unbind() {
    // Copied to a local so that the field can be cleared before the per-view work.
    SelectLinkFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here, before any listener is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference makes this binding drop its hold on the fragment, and it makes any
    // later call stop at the check above.
    this.target = null;

    // Every view field set in the constructor is nulled here, in the same order it was bound,
    // leaving the fragment with no view references.
    target.mTvLast = null;
    target.mTvNext = null;
    target.mLlItem = null;
    target.mBgImg1 = null;
    target.mLlImg1 = null;
    target.mTvTitle1 = null;
    target.mLlTv1 = null;
    target.mRl1 = null;
    target.mBgImg3 = null;
    target.mLlImg3 = null;
    target.mTvTitle3 = null;
    target.mLlTv3 = null;
    target.mRl3 = null;
    target.mBgImg5 = null;
    target.mLlImg5 = null;
    target.mTvTitle5 = null;
    target.mLlTv5 = null;
    target.mRl5 = null;
    target.mBgImg7 = null;
    target.mLlImg7 = null;
    target.mTvTitle7 = null;
    target.mLlTv7 = null;
    target.mRl7 = null;
    target.mBgImg9 = null;
    target.mLlImg9 = null;
    target.mTvTitle9 = null;
    target.mLlTv9 = null;
    target.mRl9 = null;
    target.mBgImg11 = null;
    target.mLlImg11 = null;
    target.mTvTitle11 = null;
    target.mLlTv11 = null;
    target.mRl11 = null;
    target.mBgImg2 = null;
    target.mLlImg2 = null;
    target.mTvTitle2 = null;
    target.mLlTv2 = null;
    target.mRl2 = null;
    target.mBgImg4 = null;
    target.mLlImg4 = null;
    target.mTvTitle4 = null;
    target.mLlTv4 = null;
    target.mRl4 = null;
    target.mBgImg6 = null;
    target.mLlImg6 = null;
    target.mTvTitle6 = null;
    target.mLlTv6 = null;
    target.mRl6 = null;
    target.mBgImg8 = null;
    target.mLlImg8 = null;
    target.mTvTitle8 = null;
    target.mLlTv8 = null;
    target.mRl8 = null;
    target.mBgImg10 = null;
    target.mLlImg10 = null;
    target.mTvTitle10 = null;
    target.mLlTv10 = null;
    target.mRl10 = null;
    target.mBgImg12 = null;
    target.mLlImg12 = null;
    target.mTvTitle12 = null;
    target.mLlTv12 = null;
    target.mRl12 = null;
    target.mOption = null;

    // The listener is removed through the kept view because the fragment's field for this view is
    // already null. Without this step the view would keep the listener, and the listener holds the
    // fragment.
    tvLastView.setOnClickListener(null);
    tvLastView = null;
    // Same for tv_next; after this the binding holds no views and no fragment.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
