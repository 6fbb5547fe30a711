/*
 * Reports a clicked position together with an int id to the listener.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface WandShowPicInterface {
    void setOnShowPosiClick(int clickPosi,int id);
}
