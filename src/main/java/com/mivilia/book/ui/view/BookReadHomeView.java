/*
 * A single callback that receives a raw response string together with a boolean flag.
 */
package com.mivilia.book.ui.view;

import com.mivilia.common.mvp.BaseView;

public interface BookReadHomeView extends BaseView {
    /**
     * 分类查询同类推荐绘本
     *
     * @param data
     * @param isResh
     */
    void getGoodsByCoursewareSuccess(String data, boolean isResh);
}
