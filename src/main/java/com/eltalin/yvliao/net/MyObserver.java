package com.eltalin.yvliao.net;

import com.eltalin.yvliao.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer with start, success and failure callbacks that does not look at a response status (it
 * also serves plain values such as timer ticks).
 */
public abstract class MyObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        onStart(d);
    }

    public abstract void onStart(Disposable d);

    @Override
    public void onNext(T t) {
        // An exception thrown by onSuccess goes to onFailure instead of propagating out of onNext.
        try {
            onSuccess(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    public abstract void onSuccess(T t) throws Exception;

    @Override
    public void onError(Throwable e) {
        LogUtils.e("onError方法执行" + e.toString());
        // With no message, the type name is used; a bare NullPointerException gives
        // "java.lang.NullPointerException".
        onFailure(e.getMessage() == null ? e.toString() : e.getMessage());
    }

    public abstract void onFailure(String msg);

    @Override
    public void onComplete() {
    }
}
