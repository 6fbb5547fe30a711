/*
 * Delivers the answer of a phone registration check as a raw string.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface CheckPhoneIsSignInInterface {
    void setCheckPhoneIsSignIn(String result);
}
