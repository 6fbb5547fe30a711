/*
 * Delivers the answer to a phone change as one SignInJB object.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.SignInJB;

public interface ChangePhoneInterface {
    void setChangePhoneResult(SignInJB signInJB);
}
