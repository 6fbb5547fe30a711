/*
 * Delivers a SignInJB together with an int type, or a failure without data.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.SignInJB;

public interface IsAcceptInformationInterface {
    void setResult(SignInJB signInJB, int type);
    void setFail();
}
