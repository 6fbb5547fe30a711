/*
 * Single callback passing an int position to the implementing listener.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface WandDownInterface {
    void setOnDownListener(int posi);
}
