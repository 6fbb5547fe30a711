/*
 * Delivers a token and a timestamp, both as strings, in one call.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface KuaiXunTokenInterface {
    void setKuaiXunToken(String token, String timestamp);
}
