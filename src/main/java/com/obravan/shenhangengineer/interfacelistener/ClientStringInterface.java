/*
 * Three outcomes: a failure with a string, success with a string, or a failure without a string.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface ClientStringInterface {
    void setFails(String result);
    void setSuccessString(String result);
    void setFailCatch();
}
