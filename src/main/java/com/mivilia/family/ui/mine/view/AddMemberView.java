/*
 * Declares callbacks for handing results to the add-member screen; the requestSuccess overloads
 * differ only by argument type, beside a separate logout result callback.
 */
package com.mivilia.family.ui.mine.view;

import com.mivilia.common.bean.kekyedu.mine.FamilBean;
import com.mivilia.common.bean.kekyedu.mine.RuleBean;
import com.mivilia.common.mvp.BaseView;
import com.mivilia.common.mvp.CommonBean;

public interface AddMemberView extends BaseView {

    void requestSuccess(RuleBean bean);

    void requestSuccess(FamilBean bean);

    void requestSuccess(String message);

    void requestSuccess(CommonBean commonBean);

    void logOutUserSuccess(String message);
}
