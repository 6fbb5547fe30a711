// Stand-in for the xUtils library: a successful answer's result.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
