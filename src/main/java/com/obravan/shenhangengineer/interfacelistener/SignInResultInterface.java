/*
 * Reports a parsed SignInJB result, or signals failure through setDeleteFail.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.SignInJB;

public interface SignInResultInterface {
    void setJsonResult(SignInJB signInJB);
    void setDeleteFail();
}
