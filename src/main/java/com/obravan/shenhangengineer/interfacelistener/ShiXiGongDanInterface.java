/*
 * Hands GongDanDetailJB lists to a listener through separate One and More callbacks, or reports
 * failure.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.GongDanDetailJB;

import java.util.List;

public interface ShiXiGongDanInterface {
    void setOneListShiXiGongDan(List<GongDanDetailJB> list);
    void setFail();
    void setMoreListShiXiGongDan(List<GongDanDetailJB> list);
}
