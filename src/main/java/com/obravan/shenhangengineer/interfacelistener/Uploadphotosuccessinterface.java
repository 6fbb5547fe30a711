/*
 * Reports an outcome to the listener as a boxed Boolean isSuccess.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface Uploadphotosuccessinterface {
    public void setsuccess(Boolean isSuccess);
}
