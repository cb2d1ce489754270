/*
 * Result callbacks for a view, some delivering plain strings and one delivering a
 * DoCustomWorkBean.
 */
package com.welvivia.work.ui.view;

import com.mivilia.common.bean.kekyedu.work.DoCustomWorkBean;
import com.mivilia.common.mvp.BaseView;

public interface WorkCustomView extends BaseView {

    /**
     * Student info arrives as a String rather than a bean.
     */
    void studentInfoSuccess(String bean);

    void requestSuccess(DoCustomWorkBean bean);

    void requestGetSuccess(String bean);

}
