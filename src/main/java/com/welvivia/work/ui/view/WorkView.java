/*
 * Result callbacks for work requests, with two requestSuccess overloads chosen by argument type
 * plus separate completion and submission callbacks.
 */
package com.welvivia.work.ui.view;

import com.mivilia.common.bean.kekyedu.work.CommonWorkBean;
import com.mivilia.common.bean.kekyedu.work.WorkBean;
import com.mivilia.common.mvp.BaseView;
import com.mivilia.common.mvp.CommonBean;

public interface WorkView extends BaseView {

    void requestSuccess(CommonBean bean);

    void requestSuccess(WorkBean bean);

    /**
     * Takes the same CommonBean type as the first overload, so a distinct name is needed to tell
     * completion apart.
     */
    void requestWorkComplete(CommonBean bean);

    void requestWorkSubmit(CommonWorkBean bean);

}
