/*
 * Single callback reporting a boolean isExit result to the implementing listener.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface MyTeamPersonIDInterface {
    void setTeamPersonID(boolean isExit);
}
