/*
 * Delivers ShenXingXueYuanJB lists through one callback for the One list and one for the More
 * list, plus failure.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.ShenXingXueYuanJB;

import java.util.List;

public interface ShenXingXueYuanInterface {
    void setOneShenXingXueYuan(List<ShenXingXueYuanJB> list);
    void setFailShenXingXueYuan();
    void setMoreShenXingXueYuan(List<ShenXingXueYuanJB> list);
}
