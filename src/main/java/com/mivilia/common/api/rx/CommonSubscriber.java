package com.mivilia.common.api.rx;

import com.mivilia.common.base.MVPBaseActivity;
import com.mivilia.common.base.MVPBaseFragment;
import com.mivilia.common.mvp.BaseView;

import io.reactivex.disposables.Disposable;

/**
 * A request's observer for a screen: every failure reaches the screen's onError; for a user's
 * own action (showMsg true) its message is also shown. The request ends with the screen, so no
 * answer reaches a presenter whose screen is gone.
 */
public abstract class CommonSubscriber<T> extends DefaultSubscriber<T> {
    private final BaseView view;
    private final boolean showMsg;

    public CommonSubscriber(BaseView view) {
        this(view, false);
    }

    public CommonSubscriber(BaseView view, boolean showMsg) {
        this.view = view;
        this.showMsg = showMsg;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (view instanceof MVPBaseActivity) {
            ((MVPBaseActivity<?, ?>) view).requests.add(d);
        } else if (view instanceof MVPBaseFragment) {
            ((MVPBaseFragment<?, ?>) view).requests.add(d);
        }
    }

    @Override
    public void onError(ResponeThrowable e) {
        if (view == null) {
            return;
        }
        if (showMsg) {
            view.showMsg(e.getMessage());
        }
        view.onError(e.getMessage());
    }
}
