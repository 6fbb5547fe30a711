/*
 * Passes a position, an int id and a type string to the listener.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface WandDelPosiInterface {
    void setOnDelPosiClick(int posi,int id, String type);
}
