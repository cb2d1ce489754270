package com.welvivia.work.ui.presenter;

import com.mivilia.common.mvp.BasePresenter;

/**
 * Description: 获取七牛token
 */
public class Get7NiuTokenPresenter extends BasePresenter {
}
