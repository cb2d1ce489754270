/*
 * Declares three result callbacks: requestSuccessCode and two requestSuccess overloads taking a
 * CommonBean or a message.
 */
package com.mivilia.family.ui.mine.view;

import com.mivilia.common.mvp.BaseView;
import com.mivilia.common.mvp.CommonBean;

public interface SetpassView extends BaseView {

    void requestSuccessCode(CommonBean commonBean);
    void requestSuccess(CommonBean commonBean);
    void requestSuccess(String message);

}
