/*
 * Result callbacks for a view, with requestSuccess overloaded so the argument type picks the
 * method.
 */
package com.welvivia.work.ui.view;

import com.mivilia.common.bean.kekyedu.work.WorkBean;
import com.mivilia.common.mvp.BaseView;
import com.mivilia.common.mvp.CommonBean;

public interface WorkStartView extends BaseView {

    void requestSuccess(CommonBean bean);

    void requestSuccess(WorkBean bean);

    /**
     * Redirect info arrives as a String, not a bean.
     */
    void appRedirectInfoSuccess(String json);
}
