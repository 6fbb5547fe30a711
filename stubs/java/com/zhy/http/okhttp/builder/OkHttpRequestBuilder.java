// Stand-in for the zhy okhttputils library: what every request builder shares (url, headers).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Map<String, String> headers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String value) {
        headers.put(key, value);
        return (T) this;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    /** Builds the okhttp3 request; throws when the url or a header is not valid. */
    public abstract Request buildRequest();

    protected Request.Builder requestBuilder(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return builder;
    }
}
