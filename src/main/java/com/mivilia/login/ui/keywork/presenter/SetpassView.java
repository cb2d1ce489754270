/*
 * Callbacks through which a presenter hands successful password and verification-code results to
 * the view.
 */
package com.mivilia.login.ui.keywork.presenter;

import com.mivilia.common.mvp.BaseView;
import com.mivilia.common.mvp.CommonBean;

public interface SetpassView extends BaseView {

    void requestSuccess(CommonBean bean);

    void requestSuccess(String data);

    void requestSuccessCode(CommonBean bean) ;

}
