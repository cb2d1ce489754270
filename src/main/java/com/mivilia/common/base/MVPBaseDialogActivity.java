package com.mivilia.common.base;

import android.view.Gravity;
import android.view.ViewGroup;

import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.mvp.BaseView;

/**
 * A screen with a presenter shown as a sheet over the one below it, full width at the bottom
 * (its theme in the manifest makes the window translucent).
 */
public abstract class MVPBaseDialogActivity<V extends BaseView, P extends BasePresenter<V>> extends MVPBaseActivity<V, P> {

    @Override
    void beforeInit() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.BOTTOM);
        super.beforeInit();
    }
}
