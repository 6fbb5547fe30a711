/*
 * Reports a response string for a URL, or a failure carrying the OkHttp Request and its
 * IOException.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.squareup.okhttp.Request;

import java.io.IOException;

public interface OkHttpInterface {
    void setHttpResponse(String url , String response);
   void setHttpFailure(String url,Request request, IOException e);
}
