/*
 * Lists saved SearchKey entries as tags in item_search_history rows, with support for loading
 * more.
 */
package com.mivilia.book.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mivilia.book.R;
import com.mivilia.book.ui.bean.SearchKey;

import java.util.List;

public class BookSearchHistoryAdapter extends BaseQuickAdapter<SearchKey, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;

    public BookSearchHistoryAdapter(Context mContext, List<SearchKey> data) {
        super(R.layout.item_search_history, data);
        this.mContext = mContext;
    }

    /**
     * Only the search text is bound, and the stored context is not used.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchKey item) {
        helper.setText(R.id.tv_tag, item.getSearch());
    }
}
