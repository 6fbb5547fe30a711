// Stand-in for the zhy okhttputils library: sends a built request and hands the answer to the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final OkHttpRequestBuilder builder;
    /**
     * The id handed to every callback is fixed at 0 in this stub, whereas okhttputils passes the
     * id set on the request builder with id(int).
     */
    private final int id = 0;

    public RequestCall(OkHttpRequestBuilder builder) {
        this.builder = builder;
    }

    public void execute(final StringCallback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        Request request;
        try {
            request = builder.buildRequest();
        } catch (final RuntimeException e) {
            // A bad url or a null header value fails the request instead of throwing at the caller.
            utils.runOnMainThread(() -> callback.onError(null, e, id));
            return;
        }
        utils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                utils.runOnMainThread(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        final IOException e = new IOException("request failed, response code is: " + response.code());
                        utils.runOnMainThread(() -> callback.onError(call, e, id));
                        return;
                    }
                    final String body = response.body().string();
                    utils.runOnMainThread(() -> callback.onResponse(body, id));
                } catch (final IOException e) {
                    utils.runOnMainThread(() -> callback.onError(call, e, id));
                } finally {
                    response.close();
                }
            }
        });
    }
}
