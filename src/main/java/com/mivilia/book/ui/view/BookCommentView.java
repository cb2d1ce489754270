/*
 * Callback contract for a comment screen. Each method receives one raw response string. The list
 * callbacks also carry a refresh or load-more flag, and the like callback carries the item
 * position.
 */
package com.mivilia.book.ui.view;

import com.mivilia.common.mvp.BaseView;

public interface BookCommentView extends BaseView {
    /**
     * 绘本评论列表
     */
    void queryCommentPageSuccess(String data, boolean isRefresh);

    /**
     * 点赞/收藏绘本成功
     */
    void addCommentLikeSuccess(String data, int position);

    /**
     * 绘本评论详情
     */
    void getCommentDetailByCommentIdSuccess(String data);

    /**
     * 删除评论
     */
    void deleteCommentByIdListSuccess(String data);

    /**
     * 根据一级评论id查询对应二级评论列表
     * @param data
     * @param isLoadMore
     */
    void queryDeepCommentListSuccess(String data, boolean isLoadMore);
}
