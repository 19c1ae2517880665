package com.eltalin.yvliao.net;

import com.eltalin.yvliao.utils.LogUtils;

import io.reactivex.functions.Consumer;

/**
 * Error consumer of a request: logs the failure.
 */
public class MyThrowableConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        // Only logs; the error is not shown to the user.
        LogUtils.e(throwable.toString());
    }
}
