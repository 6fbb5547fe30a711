package com.obravan.shenhangengineer.interfacelistener;

/**
 * 定位结果: the city and province of the current position, both null when locating failed.
 */
public interface LocationCityInterface {
    void setCityAndProvince(String city, String pro);
}
