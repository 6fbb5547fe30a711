/*
 * Reports a clicked position, as an int, to the implementing listener.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface PicClickInterface {
    void setOnShowPosiClick(int clickPosi);
}
