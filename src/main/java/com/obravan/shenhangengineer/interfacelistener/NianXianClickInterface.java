/*
 * Reports the position of a click, as an int, to the implementing listener.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface NianXianClickInterface {
    void setNianXianClickInterface(int clickPosi);
}
