// Stand-in for the lzy okhttputils library: a request with a tag, run into a FileCallback.
package com.lzy.okhttputils.request;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {
    protected String url;
    protected Object tag;

    public BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    protected abstract Request generateRequest();

    /** Calls onBefore here, then downloads; progress, the file and errors reach the callback on the main thread. */
    public void execute(final FileCallback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        callback.onBefore(this);
        Request request;
        try {
            request = generateRequest();
        } catch (final RuntimeException e) {
            utils.getDelivery().post(() -> callback.onError(false, null, null, e));
            return;
        }
        utils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (!call.isCanceled()) {
                    utils.getDelivery().post(() -> callback.onError(false, call, null, e));
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("download failed, response code is: " + response.code());
                    }
                    final File file = callback.saveFile(response);
                    if (!call.isCanceled()) {
                        utils.getDelivery().post(() -> callback.onResponse(false, file, call.request(), response));
                    }
                } catch (final IOException e) {
                    if (!call.isCanceled()) {
                        utils.getDelivery().post(() -> callback.onError(false, call, response, e));
                    }
                } finally {
                    response.close();
                }
            }
        });
    }
}
