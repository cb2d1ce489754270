/*
 * Turns any failure of a request into a ResponeThrowable whose message is chosen by the kind of
 * error, and hands it to an overload that subclasses override; onSubscribe and onComplete do
 * nothing unless overridden.
 */
package com.mivilia.common.api.rx;

import android.text.TextUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * An observer whose failures arrive as a {@link ResponeThrowable} with a message fit to show.
 */
public abstract class DefaultSubscriber<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    /**
     * Final, so every failure passes through message(e) first; subclasses override the
     * ResponeThrowable overload instead.
     */
    @Override
    public final void onError(Throwable e) {
        onError(new ResponeThrowable(e, message(e)));
    }

    public void onError(ResponeThrowable e) {
    }

    static String message(Throwable e) {
        if (e instanceof HttpException) {
            // The HTTP status goes into the text: a 500 reply gives the server-error text ending
            // in (500).
            return "服务器错误(" + ((HttpException) e).code() + ")";
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        }
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        }
        // Any other error keeps its own message, with a fixed fallback text when that message is
        // null or empty.
        return TextUtils.isEmpty(e.getMessage()) ? "系统异常" : e.getMessage();
    }
}
