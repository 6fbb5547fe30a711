/*
 * Hands MyGongDanServiceJB lists to a listener, keeping the initial result apart from additional
 * results, and reports failure separately.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.MyGongDanServiceJB;

import java.util.List;

public interface MyServiceGongDanInterface {
    void setMyServiceGongDanResult(List<MyGongDanServiceJB> list);
    void setMoreServiceGongDanResult(List<MyGongDanServiceJB> list);
    void setFail();
}
