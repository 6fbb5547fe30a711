/*
 * Reports a clicked position as an int to the registered listener.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface ClickPositionListener {
    void setOnPosiClick(int position);
}
