/*
 * Connects SelectSellFragment's view fields and its Last/Next click handler to the inflated
 * layout, and undoes that on unbind. The constructor looks up each required view by id and casts
 * it to the field's type. It routes clicks on both buttons through DebouncingOnClickListener to
 * onViewClicked, and keeps the two button views so unbind can detach their listeners. unbind nulls
 * every field the constructor set and refuses a second call.
 */
package com.welvivia.work.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvivia.work.R;

public class SelectSellFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind clears it, which marks the binding as spent.
     */
    private SelectSellFragment target;

    /**
     * Kept only so unbind can detach the click listeners from the two buttons.
     */
    private View tvLastView;
    private View tvNextView;

    @UiThread
    public SelectSellFragment_ViewBinding(final SelectSellFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field in its message, if the id is missing from the
        // layout or the view has another type.
        target.mImgplayvoice = Utils.findRequiredViewAsType(source, R.id.imgplayvoice, "field 'mImgplayvoice'", ImageView.class);
        target.mTvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'mTvtitle'", TextView.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_last, "field 'mTvLast' and method 'onViewClicked'");
        target.mTvLast = Utils.castView(view, R.id.tv_last, "field 'mTvLast'", TextView.class);
        tvLastView = view;
        // DebouncingOnClickListener drops a click that follows the previous one too closely, then
        // calls onViewClicked; Last and Next share that handler, which tells them apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
        target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
        target.mImgGif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'mImgGif'", ImageView.class);
        target.mLlCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'mLlCheck'", RelativeLayout.class);
        target.mImgCard = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'mImgCard'", ImageView.class);
        target.mImg1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'mImg1'", ImageView.class);
        target.mImg2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'mImg2'", ImageView.class);
        target.mImg3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'mImg3'", ImageView.class);
    }

    @Override
    public void unbind() {
        SelectSellFragment target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mImgplayvoice = null;
        target.mTvtitle = null;
        target.mRecyclerview = null;
        target.mTvLast = null;
        target.mTvNext = null;
        target.mLlItem = null;
        target.mContent = null;
        target.mImgGif = null;
        target.mLlCheck = null;
        target.mImgCard = null;
        target.mImg1 = null;
        target.mImg2 = null;
        target.mImg3 = null;

        tvLastView.setOnClickListener(null);
        tvLastView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
    }
}
