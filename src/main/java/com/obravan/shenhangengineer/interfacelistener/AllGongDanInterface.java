package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.GongDanDetailJB;

import java.util.List;

/**
 * Answers of AllGongDanBiz: the first page and further pages of all orders and of the orders that fit the engineer.
 */
public interface AllGongDanInterface {
    void setListAllGongDan(List<GongDanDetailJB> list);

    void setListFitMeGongDan(List<GongDanDetailJB> list);

    void setMoreAllGongDan(List<GongDanDetailJB> list);

    void setMoreFitMeGongDan(List<GongDanDetailJB> list);

    void setFail();
}
