/*
 * Reports the position of a tapped city entry as an int.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface CitySelectListener {
    void setCitySelectClick(int position);
}
