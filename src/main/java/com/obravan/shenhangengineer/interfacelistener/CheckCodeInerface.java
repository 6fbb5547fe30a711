/*
 * Callback for a code check that delivers the raw JSON result string, or a failure without data.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface CheckCodeInerface {
    void setCheckCodeJsonResult(String checkCodeJsonResult);
    void setFail();
}
