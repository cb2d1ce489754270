/*
 * Binds BookBean search results into item_book_search_result rows. Each row shows the cover,
 * title, theme, series and level, plus listen-read and follow-read icons. Under one specific
 * package name, the row background image is swapped.
 */
package com.mivilia.book.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mivilia.book.R;
import com.mivilia.book.ui.bean.BookBean;
import com.mivilia.common.util.UIUtils;

import java.util.List;

public class BookSearchResultAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;

    public BookSearchResultAdapter(Context mContext, List<BookBean> data) {
        super(R.layout.item_book_search_result, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BookBean item) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        ImageView ivBg = helper.getView(R.id.iv_bg);
        ImageView ivYt = helper.getView(R.id.iv_yt);
        ImageView ivYd = helper.getView(R.id.iv_yd);
        ImageView ivCollect = helper.getView(R.id.iv_collect);

        // The default cover serves as both placeholder and error image, covering recycled rows
        // while the new image loads.
        Glide.with(mContext)
                .load(UIUtils.getUrlPrefix(item.getPictureUrl() + "?imageView2/0/w/250"))
                .placeholder(R.mipmap.book_default_cover)
                .error(R.mipmap.book_default_cover)
                .into(ivCover);
        helper.setText(R.id.tv_title, item.getGoodsName());
        helper.setText(R.id.tv_theme, item.getThemeName());
        helper.setText(R.id.tv_series, item.getSeriesName());
        helper.setText(R.id.tv_level, item.getLevelName());
        // Icons show only for the exact value "1" and are reset on every bind.
        if (!StringUtils.isEmpty(item.getIsListenRead()) && "1".equals(item.getIsListenRead())) {
            ivYt.setVisibility(View.VISIBLE);
        } else {
            ivYt.setVisibility(View.GONE);
        }
        // The package name is the same for every row, so each row either gets book_img_bg or keeps
        // the background from its layout.
        if (AppUtils.getAppPackageName().equals("com.kekyedu.keywordfamily")) {
            ivBg.setImageResource(R.mipmap.book_img_bg);
        }
        if (!StringUtils.isEmpty(item.getIsFollowRead()) && "1".equals(item.getIsFollowRead())) {
            ivYd.setVisibility(View.VISIBLE);
        } else {
            ivYd.setVisibility(View.GONE);
        }
    }
}
