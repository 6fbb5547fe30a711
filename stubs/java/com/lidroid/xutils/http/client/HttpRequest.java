// Stand-in for the xUtils library: the HTTP methods HttpUtils.send takes.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
