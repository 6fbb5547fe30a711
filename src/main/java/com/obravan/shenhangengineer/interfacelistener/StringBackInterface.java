/*
 * Passes two strings, posi and str, back to the implementing listener.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface StringBackInterface {
    void setBackString(String posi, String str);
}
