/*
 * Single callback passing an int position, posi, to the implementing listener.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface WandAddPosiInterface {
    void setOnAddlisterner(int posi);
}
