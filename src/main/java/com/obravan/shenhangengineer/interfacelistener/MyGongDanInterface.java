/*
 * Delivers MyGongDanJB lists, with one call for a first list, one for more results, and one for
 * failure.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.MyGongDanJB;

import java.util.List;

public interface MyGongDanInterface {
    void setMyGongDanResult(List<MyGongDanJB> list);
    void setMoreGongDanResult(List<MyGongDanJB> list);
    void setFail();
}
