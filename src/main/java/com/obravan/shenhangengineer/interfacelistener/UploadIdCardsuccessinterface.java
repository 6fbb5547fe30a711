/*
 * Two no-argument callbacks, one for upload success and one for failure.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface UploadIdCardsuccessinterface {
    public void setUploadIdCardsuccess();
    public void setUploadIdCardFailure();
}
