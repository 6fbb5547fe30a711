/*
 * Reports either one MyGongDanDetailJB result or a failure that carries no detail.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.MyGongDanDetailJB;

public interface MyGongDanDetailInterface {
    void setMyGOngDanDetail(MyGongDanDetailJB myGongDanDetailJB);
    void setFail();
}
