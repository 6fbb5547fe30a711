/*
 * Delivers a list of GongDanShiChangAdvertisingJB items, or a failure without data.
 */
package com.obravan.shenhangengineer.interfacelistener;

import java.util.List;
import com.obravan.shenhangengineer.javabeen.GongDanShiChangAdvertisingJB;

public interface GongdanShiChangADInterface {
    void setGongdanShiChangAD(List<GongDanShiChangAdvertisingJB> list);
    void setFail();
}
