/*
 * Builds item_book_v rows for the read-home list, which supports loading more. A row shows the
 * title, cover, theme and a subtitle from the series name or description. It also shows
 * listen-read, follow-read and level labels, and an online/offline tag driven by isOnline, which
 * is trimmed in place first.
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

public class BookReadHomeAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;

    public BookReadHomeAdapter(Context mContext, List<BookBean> data) {
        super(R.layout.item_book_v, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BookBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvLabel1 = helper.getView(R.id.tv_label1);
        TextView tvLabel2 = helper.getView(R.id.tv_label2);
        TextView tvLabel3 = helper.getView(R.id.tv_label3);
        TextView tvOnline = helper.getView(R.id.tv_online);
        helper.setText(R.id.tv_title, item.getGoodsName());
        Glide.with(mContext)
                .load(UIUtils.getUrlPrefix(item.getPictureUrl() + "?imageView2/0/w/250"))
                .error(R.mipmap.book_empty)
                .into(ivIcon);
        helper.setText(R.id.tv_cate, item.getThemeName());
        // When the series name is null or empty, the description fills this slot instead.
        helper.setText(R.id.tv_cate1, StringUtils.isEmpty(item.getSeriesName()) ?
                item.getDescription() : item.getSeriesName());
        if (!StringUtils.isEmpty(item.getIsListenRead()) && "1".equals(item.getIsListenRead())) {
            tvLabel1.setVisibility(View.VISIBLE);
        } else {
            tvLabel1.setVisibility(View.GONE);
        }
        // Trimming writes back into the bean, so later binds and other readers see the trimmed
        // value; e.g. " 0 " becomes "0".
        if (!StringUtils.isEmpty(item.getIsOnline())) {
            item.setIsOnline(item.getIsOnline().trim());
        }
        // The tag is hidden when isOnline is null or empty after trimming, which includes a value
        // of only spaces.
        tvOnline.setVisibility(StringUtils.isEmpty(item.getIsOnline()) ? View.GONE : View.VISIBLE);
        if (!StringUtils.isEmpty(item.getIsOnline())) {
            // "0" selects the offline-borrowing text; any other non-empty value selects the
            // online-reading text.
            tvOnline.setText("0".equals(item.getIsOnline()) ? "线下借书" : "线上阅读");
        }
        if (!StringUtils.isEmpty(item.getIsFollowRead()) && "1".equals(item.getIsFollowRead())) {
            tvLabel2.setVisibility(View.VISIBLE);
        } else {
            tvLabel2.setVisibility(View.GONE);
        }
        // The level label is hidden rather than left empty when there is no level name, so it does
        // not keep a recycled item's text.
        if (!StringUtils.isEmpty(item.getLevelName())) {
            tvLabel3.setText(item.getLevelName());
            tvLabel3.setVisibility(View.VISIBLE);
        } else {
            tvLabel3.setVisibility(View.GONE);
        }
    }
}
