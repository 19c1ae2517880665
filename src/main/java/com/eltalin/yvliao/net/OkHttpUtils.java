/*
 * Sends a form POST through one shared OkHttp client and passes the outcome to an OkHttpCallBack
 * on the given activity's UI thread. The call runs asynchronously through enqueue. A network
 * failure reaches Failure with the exception text, and a response reaches Success or Failure
 * depending on its HTTP status.
 */
package com.eltalin.yvliao.net;

import android.app.Activity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A plain form POST whose answer reaches the callback on the activity's main thread.
 */
public class OkHttpUtils {

    private static final OkHttpClient client = new OkHttpClient();

    public static void SendRequestPOSTMethod(final Activity activity, String url, FormBody formBody, final OkHttpCallBack callBack) {
        Request request = new Request.Builder().url(url).post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                activity.runOnUiThread(() -> callBack.Failure(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on OkHttp's worker thread, because reading it is blocking
                // network I/O.
                final String body = response.body().string();
                activity.runOnUiThread(() -> {
                    if (response.isSuccessful()) {
                        callBack.Success(body);
                    } else {
                        // A non-2xx answer, e.g. 500, reaches Failure as the code, a space and the
                        // status message, and the body read above is dropped.
                        callBack.Failure(response.code() + " " + response.message());
                    }
                });
            }
        });
    }
}
