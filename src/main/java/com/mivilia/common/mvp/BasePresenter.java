package com.mivilia.common.mvp;

/**
 * Holds the screen it works for between attach and detach.
 */
public class BasePresenter<V> {
    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }
}
