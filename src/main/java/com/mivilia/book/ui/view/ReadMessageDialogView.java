/*
 * Callbacks that ReadMessageDialogPresenter invokes with raw response strings. The reply-list
 * callback also gets the presenter's flag.
 */
package com.mivilia.book.ui.view;

import com.mivilia.common.mvp.BaseView;

public interface ReadMessageDialogView extends BaseView {
    /**
     * 点赞/收藏绘本
     */
    void updateVideoCommentLikeRecordSuccess(String data);

    /**
     * 二级评论列表
     *
     * @param data
     * @param isLoadMore
     */
    void queryDeepCommentListSuccess(String data, boolean isLoadMore);
}
