/*
 * Callbacks that LoginPresenter uses to return results to the login screen. Each response type has
 * its own requestSuccess overload, so the presenter's call picks the method from the argument's
 * static type.
 */
package com.mivilia.login.ui.keywork.presenter;

import com.mivilia.common.bean.kekyedu.login.AddChildBean;
import com.mivilia.common.bean.kekyedu.login.DetailSimpleByAcId;
import com.mivilia.common.bean.kekyedu.login.SchoolBean;
import com.mivilia.common.bean.kekyedu.login.UserInfo;
import com.mivilia.common.bean.kekyedu.login.VipBean;
import com.mivilia.common.mvp.BaseView;
import com.mivilia.common.mvp.CommonBean;

public interface LoginView extends BaseView {
    void requestSuccess(UserInfo str);
    void codePastError(String str);
    void requestSuccess(SchoolBean response);
    void requestSuccess(CommonBean response);
    void requestSuccess(String response);

    /**
     * LoginPresenter passes an empty string here when the code request fails outright, and the
     * server message when the reply code is not 0.
     */
    void getCodeError(String msg);
    void requestSuccess(AddChildBean response);
    void requestSuccessyAcId(DetailSimpleByAcId response);

    void requestSuccess(VipBean response);
    void latestVersionSuccess(String str);
}
