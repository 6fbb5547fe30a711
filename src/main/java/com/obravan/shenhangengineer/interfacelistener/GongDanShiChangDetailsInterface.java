/*
 * Delivers one GongDanShiChangDetailsJB object; there is no separate failure callback.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.GongDanShiChangDetailsJB;

public interface GongDanShiChangDetailsInterface {
    void setGongDanShiChangDetailsInter(GongDanShiChangDetailsJB detailsJB);
}
