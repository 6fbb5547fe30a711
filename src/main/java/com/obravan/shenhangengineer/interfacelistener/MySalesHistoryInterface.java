/*
 * Delivers MySalesHistoryJB lists through separate One and More callbacks, and signals failure
 * without passing any data.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.MySalesHistoryJB;

import java.util.List;

public interface MySalesHistoryInterface {
    void setMoreMySalesHistory(List<MySalesHistoryJB> list);
    void setOneMySalesHistory(List<MySalesHistoryJB> list);
    void setFailsMySalesHistor();
}
