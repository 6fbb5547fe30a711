/*
 * Delivers a LoginEntity on success, or a failure without data.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.LoginEntity;

public interface LoginResultInterface {
    void setJsonRestlt(LoginEntity loginEntity);
    void setFail();
}
