// Stand-in for the zhy okhttputils library: callback receiving the response body as text, on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
