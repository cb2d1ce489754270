package com.mivilia.book.ui.view;

import com.mivilia.common.bean.kekyedu.login.UserInfo;
import com.mivilia.common.mvp.BaseView;

/**
 * Callbacks for the book detail screen. Every result arrives as a response string except
 * getUserInfoSuccess, which receives an already built UserInfo object.
 */
public interface BookInfoView extends BaseView {
    /**
     * 绘本详情
     *
     * @param data
     */
    void queryGoodsBookDetilSuccess(String data);

    /**
     * 查询绘本可借数量
     */
    void queryCanBorrowByInventoryIdAndSchoolIdSuccess(String data);

    /**
     * 绘本评论列表
     */
    void queryCommentPageSuccess(String data, boolean isRefresh, String reCollect1);

    /**
     * 查询可借张数
     *
     * @param data
     */
    void getInventoryFollowMaxSuccess(String data);

    /**
     * 添加评论点赞记录
     *
     * @param data
     * @param position
     */
    void addCommentLikeSuccess(String data, int position);

    /**
     * 添加绘本预约记录
     *
     * @param data
     */
    void updateReserveStatusSuccess(String data);

    /**
     * 添加购物车
     *
     * @param data
     */
    void addBookOrderSuccess(String data);

    /**
     * 付款
     *
     * @param data
     */
    void wxAppPaySuccess(String data);

    /**
     * 用户信息
     * @param userInfo
     */
    void getUserInfoSuccess(UserInfo userInfo);

    void getOrderByOrderIdSuccess(String data);

    /**
     * 下架状态查询
     * @param data
     */
    void bookListDetailStatusSuccess(String data);

    void checkReservedSuccess(String data);

    /**
     *订阅提醒
     * @param data
     */
    void addBookNoticeBillSuccess(String data);

    /**
     * 绘本详情
     * @param data
     */
    void inventoryDetailSuccess(String data);

    void queryDictOptionSuccess(String data);
}
