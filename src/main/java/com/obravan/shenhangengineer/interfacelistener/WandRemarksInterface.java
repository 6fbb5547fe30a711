/*
 * Two click callbacks, each passing an int position to the listener.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface WandRemarksInterface {
    void setOnRemarksPosiClick(int clickPosi);
    void setOnMouldPosiClick(int clickPosi);
}
