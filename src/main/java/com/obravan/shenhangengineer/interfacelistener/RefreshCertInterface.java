/*
 * Single callback handing one RefreshCertJB result to the implementing listener.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.RefreshCertJB;

public interface RefreshCertInterface {
    void setRefreshCertJB(RefreshCertJB refreshCertJB);
}
