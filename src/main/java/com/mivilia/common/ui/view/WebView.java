/*
 * Callbacks through which WebViewPresenter delivers the work list and the pay reply.
 */
package com.mivilia.common.ui.view;

import com.mivilia.common.bean.kekyedu.work.WorkBean;
import com.mivilia.common.mvp.BaseView;

public interface WebView extends BaseView {


  void requestSuccess(WorkBean workBean);

  void wxAppPaySuccess(String s);
}
