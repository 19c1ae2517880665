// Stand-in for xUtils 2.x (com.lidroid.xutils): sends form requests over OkHttp and answers on the
// main thread with the body as a String.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Form-encodes the params as the body; the callback gets the response body as a String. */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (String[] param : params.getBodyParams()) {
            if (param[1] != null) {
                body.add(param[0], param[1]);
            }
        }
        Request request = new Request.Builder().url(url).method(method.name(), body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(new HttpException(e), e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String message = response.message();
                final String result = response.body().string();
                response.close();
                mainHandler.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        if (code < 300) {
                            callBack.onSuccess(new ResponseInfo<>((T) result));
                        } else {
                            // The status code goes only into the message; the library's
                            // HttpException also keeps it as a separate exception code.
                            callBack.onFailure(new HttpException(code + " " + message), message);
                        }
                    }
                });
            }
        });
    }
}
