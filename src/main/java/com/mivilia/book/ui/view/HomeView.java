package com.mivilia.book.ui.view;

import com.mivilia.common.mvp.BaseView;

/**
 * Implemented by the screen that HomePresenter drives. Each method receives the raw response
 * string of one request.
 */
public interface HomeView extends BaseView {

    /**
     * 轮播图
     *
     * @param data
     */
    void bannerSuccess(String data);

    /**
     * 分类查询拼音绘本(原类型查询)
     *
     * @param data
     */
    void classifySuccess(String data);

    /**
     * 获取年级信息
     *
     * @param data
     */
    void queryCourseSystemIdByStuIdSuccess(String data);
    /**
     * 推荐必读绘本列表
     *
     * @param data
     */
    void recommendedBooksSuccess(String data);

}
