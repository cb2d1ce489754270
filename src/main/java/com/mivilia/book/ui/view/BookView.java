/*
 * A single callback that receives the raw recommended-books response string.
 */
package com.mivilia.book.ui.view;

import com.mivilia.common.mvp.BaseView;

public interface BookView extends BaseView {
    /**
     * 推荐必读绘本列表
     *
     * @param data
     */
    void recommendedBooksSuccess(String data);
}
