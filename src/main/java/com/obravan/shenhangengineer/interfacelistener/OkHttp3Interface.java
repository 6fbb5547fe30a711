/*
 * Reports a response string or an IOException, each paired with its request URL.
 */
package com.obravan.shenhangengineer.interfacelistener;

import java.io.IOException;

public interface OkHttp3Interface {
    void setHttpResponse(String url , String response);
   void setHttpFailure(String url, IOException e);
}
