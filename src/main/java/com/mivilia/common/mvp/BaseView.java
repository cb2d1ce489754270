package com.mivilia.common.mvp;

/**
 * What every screen offers its presenter: a message to show and a failed request's message.
 */
public interface BaseView {
    void showMsg(String msg);

    void onError(String msg);
}
