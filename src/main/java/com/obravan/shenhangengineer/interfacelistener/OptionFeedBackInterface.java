/*
 * Reports a parsed SignInJB result, or a failure carrying no data.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.SignInJB;

public interface OptionFeedBackInterface {

    void setOpinFeedBackResult(SignInJB signInJB);
    void setFail();
}
