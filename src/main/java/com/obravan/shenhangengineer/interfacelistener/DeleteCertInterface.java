package com.obravan.shenhangengineer.interfacelistener;

/**
 * Answer of DeleteCertBiz: the certificate was deleted, or the request failed.
 */
public interface DeleteCertInterface {
    void deletecert();

    void deletFail();
}
