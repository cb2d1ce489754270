/*
 * Binds BookBean items into item_book_g grid cells. Each cell shows a cover, the level name, and
 * two icons that appear only when the listen-read or follow-read flag is "1".
 */
package com.mivilia.book.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mivilia.book.R;
import com.mivilia.book.ui.bean.BookBean;
import com.mivilia.common.util.UIUtils;

import java.util.List;

public class BookGridAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {

    private Context mContext;

    public BookGridAdapter(Context mContext, List<BookBean> list) {
        super(R.layout.item_book_g, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookBean item) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        ImageView ivYt = helper.getView(R.id.iv_yt);
        ImageView ivYd = helper.getView(R.id.iv_yd);

        // book_default_cover is shown both while the image loads and if loading fails, so a cell
        // never shows the previous item's cover.
        Glide.with(mContext)
                .load(UIUtils.getUrlPrefix(item.getPictureUrl() + "?imageView2/0/w/250"))
                .placeholder(R.mipmap.book_default_cover)
                .error(R.mipmap.book_default_cover)
                .into(ivCover);
        // The level is set on every bind, so null or empty text clears the recycled value.
        helper.setText(R.id.tv_level, item.getLevelName());
        // Both icons are set on each bind, shown for "1" and hidden for anything else, because
        // cells are reused.
        if (!StringUtils.isEmpty(item.getIsListenRead()) && "1".equals(item.getIsListenRead())) {
            ivYt.setVisibility(View.VISIBLE);
        } else {
            ivYt.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(item.getIsFollowRead()) && "1".equals(item.getIsFollowRead())) {
            ivYd.setVisibility(View.VISIBLE);
        } else {
            ivYd.setVisibility(View.GONE);
        }
    }
}
