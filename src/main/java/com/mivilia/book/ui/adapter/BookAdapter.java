/*
 * Renders BookBean items into item_book rows for a list that supports loading more. Each row shows
 * the goods name, a Glide-loaded cover and up to four labels. The labels' visibility follows the
 * item's level name, theme name, listen-read flag and follow-read flag.
 */
package com.mivilia.book.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mivilia.book.R;
import com.mivilia.book.ui.bean.BookBean;
import com.mivilia.common.util.UIUtils;

import java.util.List;

public class BookAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Used only as the Glide request scope when loading covers.
     */
    private Context mContext;

    public BookAdapter(Context mContext, List<BookBean> data) {
        super(R.layout.item_book, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BookBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvLabel1 = helper.getView(R.id.tv_label1);
        TextView tvLabel2 = helper.getView(R.id.tv_label2);
        TextView tvLabel3 = helper.getView(R.id.tv_label3);
        TextView tvLabel4 = helper.getView(R.id.tv_label4);
        helper.setText(R.id.tv_title, item.getGoodsName());
        // The width query is appended to the raw picture URL before getUrlPrefix is applied; a
        // failed load shows book_empty.
        Glide.with(mContext)
                .load(UIUtils.getUrlPrefix(item.getPictureUrl() + "?imageView2/0/w/250"))
                .error(R.mipmap.book_empty)
                .into(ivIcon);
        // Every branch sets visibility explicitly because rows are recycled, and a label shown for
        // one item must be hidden again for the next.
        if (!StringUtils.isEmpty(item.getLevelName())) {
            tvLabel1.setText(item.getLevelName());
            tvLabel1.setVisibility(View.VISIBLE);
        } else {
            tvLabel1.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(item.getThemeName())) {
            tvLabel2.setText(item.getThemeName());
            tvLabel2.setVisibility(View.VISIBLE);
        } else {
            tvLabel2.setVisibility(View.GONE);
        }
        // Only the exact value "1" shows the label; null, empty, "0" or any other text hides it.
        if (!StringUtils.isEmpty(item.getIsListenRead()) && "1".equals(item.getIsListenRead())) {
            tvLabel3.setVisibility(View.VISIBLE);
        } else {
            tvLabel3.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(item.getIsFollowRead()) && "1".equals(item.getIsFollowRead())) {
            tvLabel4.setVisibility(View.VISIBLE);
        } else {
            tvLabel4.setVisibility(View.GONE);
        }
    }
}
