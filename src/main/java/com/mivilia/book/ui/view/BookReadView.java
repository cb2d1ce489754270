package com.mivilia.book.ui.view;

import com.mivilia.common.mvp.BaseView;

/**
 * Callbacks for the reading screen. getInventoryFollowMaxSuccess has the same signature as in
 * BookInfoView.
 */
public interface BookReadView extends BaseView {
    /**
     * 播放视频后返回播放记录的影响积分
     *
     * @param data
     */
    void addStudentReadBookRecordSuccess(String data);

    /**
     * 单词朗读
     *
     * @param data
     */
    void addStudentVoiceSuccess(String data);

    /**
     * 添加模块完成记录
     *
     * @param data
     */
    void addModuleFinishSuccess(String data);

    /**
     * 绘本阅读资源
     *
     * @param data
     */
    void queryPictureBookResourceSuccess(String data);

    /**
     * 可借数量
     *
     * @param data
     */
    void getInventoryFollowMaxSuccess(String data);

}
