package com.mivilia.book.ui.view;

import com.mivilia.common.mvp.BaseView;

/**
 * Callbacks for search history and search results. Only the result list callback carries a refresh
 * flag.
 */
public interface BookSearchResultView extends BaseView {
    /**
     * 获取最新搜索记录
     *
     * @param data
     */
    void studentSearchRecordByIdSuccess(String data);

    /**
     * 删除最近五条记录
     *
     * @param data
     */
    void updateStudentSearchRecordByIdSuccess(String data);

    /**
     * 根据标题 作者 出版社 区域 校名， 查询图书列表
     *
     * @param data
     * @param refresh
     */
    void queryBookGoodsBySearchSuccess(String data, boolean refresh);
}
