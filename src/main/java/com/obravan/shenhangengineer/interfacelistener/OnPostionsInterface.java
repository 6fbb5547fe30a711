/*
 * Single callback passing an int position to the implementing listener.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface OnPostionsInterface {
    void setPositionsClick(int posi);//点击map中某个position
}
