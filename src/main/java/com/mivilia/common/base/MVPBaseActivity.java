package com.mivilia.common.base;

import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.mvp.BaseView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A screen with a presenter: the presenter is made and attached before init() and detached when
 * the screen is destroyed.
 */
public abstract class MVPBaseActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseActivity {
    protected P mPresenter;
    /** The requests under way for this screen, ended with it. */
    public final CompositeDisposable requests = new CompositeDisposable();

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    void beforeInit() {
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        requests.clear();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
