/*
 * Single-method callback that delivers the about address as a String.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface AboutInterface {
    void setAboutUrl(String aboutUrl);
}
