// Stand-in for the zhy okhttputils library: GET request whose params go into the query string.
package com.zhy.http.okhttp.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public Request buildRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        return requestBuilder(urlBuilder.build().toString()).get().build();
    }
}
