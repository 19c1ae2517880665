/*
 * Wraps an RxJava Observer so callers get a result only when its status is 1, and otherwise get a
 * user-facing message. onSubscribe keeps the Disposable. onNext checks the YvLiaoHttpResult
 * status, then calls onSuccess or passes an ApiException to onError. onError maps the throwable to
 * a toast message before calling onFailure. The loading indicator is dismissed on success, error
 * and completion, and a successful result also disposes the subscription.
 */
package com.eltalin.yvliao.net;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.eltalin.yvliao.APP;
import com.eltalin.yvliao.eventbean.EventBean;
import com.eltalin.yvliao.utils.LoadingUtil;
import com.eltalin.yvliao.utils.LogUtils;
import com.eltalin.yvliao.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * 自定义Observer:方便拿到结果
 * <p>
 * 封装了返回结果的基本判断
 */
public abstract class MyObserverInHttpResult<T> implements Observer<T> {

    /**
     * Set in onSubscribe and read by cancelRequest, so cancelRequest relies on onSubscribe having
     * run first.
     */
    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        LogUtils.i("onSubscribe方法执行");
        this.disposable = d;
        // Subclasses receive the Disposable here so they can cancel the request themselves.
        onStart(d);
    }

    public abstract void onStart(Disposable d);

    @Override
    public void onNext(T t) {
        // Only YvLiaoHttpResult payloads are accepted; any other type makes onNext throw instead
        // of reaching onSuccess or onError.
        if (t instanceof YvLiaoHttpResult) {
            YvLiaoHttpResult httpResult = (YvLiaoHttpResult) t;
            //接口返回的status为1，则认为请求成功
            LogUtils.d("获取的响应码" + httpResult.getStatus());
            LogUtils.i("onNext方法执行" + httpResult.getStatus());
            if (httpResult.getStatus() == 1) {
                try {
                    onSuccess(t);
                } catch (Exception e) {
                    // An exception thrown by onSuccess is reported like a network error, so it
                    // still reaches onFailure with a mapped message; an IllegalStateException, for
                    // example, gives 运行时错误.
                    onError(e);
                    e.printStackTrace();
                } finally {
                    LoadingUtil.dismiss();
                    // Runs after onSuccess whether or not it threw, disposing the subscription
                    // once the result is handled.
                    cancelRequest();
                }
            } else {
                // A status other than 1, for example 0, becomes an ApiException built from the
                // status and the server's error text, and the toast then shows that exception's
                // getMessage().
                onError(new ApiException(httpResult.getStatus(), httpResult.getError()));
            }


        } else {
            throw new ClassCastException("检查参数传递类型");
        }
    }

    public abstract void onSuccess(T t) throws Exception;

    /**
     * 详细的错误说明，根据实际项目修改
     *
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        LogUtils.e("onError方法执行" + e.toString());
        LoadingUtil.dismiss();
        String msg = "";
        // Order matters: the RuntimeException subtypes (HttpException, JsonSyntaxException,
        // NullPointerException) must be tested before the RuntimeException branch, and the
        // IOException subtypes before the IOException branch, or the general message would win.
        if (e instanceof ApiException) {
            //这里是请求正常返回，但是code非正常的情况,即请求通，msg不通
            msg = e.getMessage();
        } else if (e instanceof HttpException) {
            //HTTP错误,即msg通，code不通
            msg = "网络开小差了呢";
        } else if (e instanceof SocketTimeoutException) {
            //服务器响应超时
            msg = "服务器响应超时";
        } else if (e instanceof ConnectException) {
            //网络连接异常，请检查网络
            msg = "网络连接异常，请检查网络";
        } else if (e instanceof JsonSyntaxException) {
            //解析数据发生的错误
            msg = "数据返回格式错误";
        } else if (e instanceof NullPointerException) {
            //空指针不提示
        } else if (e instanceof RuntimeException) {
            msg = "运行时错误";
        } else if (e instanceof UnknownHostException) {
            //请求返回值异常，无法解析主机，请检查网络连接
            msg = "无法解析主机，请检查网络连接";
        } else if (e instanceof UnknownServiceException) {
            //请求返回值异常，未知的服务器错误
            msg = "未知的服务器错误";
        } else if (e instanceof IOException) {
            //请求返回值异常，请检查网络连接
            msg = "没有网络，请检查网络连接";
        } else {
            msg = "未提前预料到的错误";
        }

        // This check runs before the empty-message return, so a matching message logs the user out
        // and posts the logout event even when no toast follows.
        if ("当前帐号失效，请重新登录".equals(e.getMessage())) {
            APP.userOut();
            EventBus.getDefault().post(new EventBean(EventBean.USEROUT_SYSTEM, true));
        }

        // An empty msg, as for a NullPointerException or an ApiException whose message is empty,
        // ends here without a toast or an onFailure call.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.showToast(msg);
        LogUtils.e(e.toString());
        e.printStackTrace();
        onFailure(msg);
    }


    public abstract void onFailure(String msg);

    @Override
    public void onComplete() {
        // Closes the loading indicator on normal completion; the error path dismisses it in
        // onError.
        LoadingUtil.dismiss();
    }


    /**
     * Disposes the subscription unless it is already disposed; a second call does nothing.
     */
    public void cancelRequest() {
        //主动切断网络请求
        if (disposable.isDisposed()) {
        } else {
            LogUtils.e("网络请求已结束或被取消!");
            disposable.dispose();
        }
    }
}
