package com.eltalin.yvliao.net;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Binds a request to the lifecycle of the screen that made it.
 */
public class RxManager {

    private final LifecycleProvider lifecycleProvider;

    public RxManager(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Subscribes on the io scheduler, delivers on the main thread and ends with the screen.
     */
    public <T> ObservableTransformer<T, T> setIoManager() {
        // Composed last, so the lifecycle binding disposes the request at the matching end event;
        // one started in onResume ends at onPause.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.<T>bindToLifecycle());
    }
}
