/*
 * Notifies a listener of a click, passing whether isOpen is true.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface MyTeamAllClickInterface {
    void setMyTeamAllClick(boolean isOpen);
}
