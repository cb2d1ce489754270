/*
 * Declares result callbacks for the mine screen: requestSuccess overloads chosen by argument type,
 * and separate single-string callbacks for latest version, unit test count and home resource.
 */
package com.mivilia.family.ui.mine.view;

import com.mivilia.common.bean.kekyedu.mine.TimepackageBean;
import com.mivilia.common.bean.kekyedu.mine.TimepackageInfo;
import com.mivilia.common.mvp.BaseView;
import com.mivilia.common.mvp.CommonBean;

public interface MineView extends BaseView {


    void latestVersionSuccess(String version);
    void requestSuccess(String message);
    void requestSuccess(TimepackageBean bean);
    void requestSuccess(TimepackageInfo bean);
    void requestSuccess(CommonBean commonBean);
    void unitTestCountSuccess(String version);

    void homeResourceSuccess(String version);
}
