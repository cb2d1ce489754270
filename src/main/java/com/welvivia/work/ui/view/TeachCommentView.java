/*
 * Result callbacks for a view, where the compile-time argument type selects which requestSuccess
 * overload runs.
 */
package com.welvivia.work.ui.view;

import com.mivilia.common.bean.kekyedu.work.WorkBean;
import com.mivilia.common.mvp.BaseView;
import com.mivilia.common.mvp.CommonBean;

public interface TeachCommentView extends BaseView {

    void requestSuccess(CommonBean bean);

    void requestSuccess(WorkBean bean);

}
