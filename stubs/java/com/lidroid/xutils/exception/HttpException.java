// Stand-in for the xUtils library: why HttpUtils.send failed.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
