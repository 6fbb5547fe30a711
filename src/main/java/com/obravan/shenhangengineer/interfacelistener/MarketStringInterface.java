/*
 * Delivers one raw result string; the interface has no failure method.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface MarketStringInterface {
    void setMarketString(String result);
}
