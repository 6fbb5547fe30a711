// Stand-in for the zhy okhttputils library: POST request sending its params as a url-encoded form.
package com.zhy.http.okhttp.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final Map<String, String> params = new LinkedHashMap<>();

    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public Request buildRequest() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return requestBuilder(url).post(form.build()).build();
    }
}
