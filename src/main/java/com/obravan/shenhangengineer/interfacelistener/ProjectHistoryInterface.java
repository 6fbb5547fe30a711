/*
 * Delivers ProjectHistoryJB lists through separate One and More callbacks, with a failure callback
 * that passes no data.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.ProjectHistoryJB;

import java.util.List;

public interface ProjectHistoryInterface {
    void setOneProjectHistory(List<ProjectHistoryJB> list);
    void setMoreProjectHistory(List<ProjectHistoryJB> list);
    void setProjectHistoryFalis();
}
