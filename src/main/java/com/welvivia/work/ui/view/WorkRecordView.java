/*
 * One callback hands the view a request result as a String.
 */
package com.welvivia.work.ui.view;

import com.mivilia.common.mvp.BaseView;

public interface WorkRecordView extends BaseView {

    void requestSuccess(String bean);

}
