package com.mivilia.common.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.mivilia.common.mvp.BasePresenter;
import com.mivilia.common.mvp.BaseView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A page with a presenter. In a pager that resumes only the current page, {@link #onIsFirstLoad()}
 * runs once, when the page is first shown; {@link #onVisible(boolean)} and {@link #onInvisible()}
 * follow the page being shown and hidden.
 */
public abstract class MVPBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseFragment implements BaseView {
    protected P mPresenter;
    /** The requests under way for this screen, ended with it. */
    public final CompositeDisposable requests = new CompositeDisposable();
    /** True until onIsFirstLoad has run (it is still true while it runs). */
    protected boolean mIsFirstLoad = true;
    /** True while the page is shown. */
    protected boolean onVisible;
    /** True until the page has been shown once. */
    protected boolean mIsFirstVisible = true;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        mPresenter.attachView((V) this);
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisible = true;
        if (mIsFirstLoad) {
            onIsFirstLoad();
            mIsFirstLoad = false;
        }
        onVisible(mIsFirstVisible);
        mIsFirstVisible = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        onVisible = false;
        onInvisible();
    }

    /** The first time the page is shown, after onViewCreated. */
    public void onIsFirstLoad() {
    }

    public void onVisible(boolean isFirstVisible) {
    }

    public void onInvisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsFirstLoad = true;
        mIsFirstVisible = true;
    }

    @Override
    public void onDetach() {
        requests.clear();
        mPresenter.detachView();
        super.onDetach();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showShort(msg);
    }
}
