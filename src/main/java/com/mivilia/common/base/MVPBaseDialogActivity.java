package com.mivilia.common.base;

import android.view.ViewGroup;

import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.mvp.BaseView;

/**
 * A screen with a presenter shown over the one below it: its window fills the screen and its
 * theme (manifest) is translucent, so the screen below shows around its content.
 */
public abstract class MVPBaseDialogActivity<V extends BaseView, P extends BasePresenter<V>> extends MVPBaseActivity<V, P> {

    @Override
    void beforeInit() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.beforeInit();
    }
}
