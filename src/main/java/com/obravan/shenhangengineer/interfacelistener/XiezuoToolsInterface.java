/*
 * Delivers XiezuoToolsJB lists through separate first and More callbacks, plus a failure signal.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.XiezuoToolsJB;

import java.util.List;

public interface XiezuoToolsInterface {
    void setFails();
    void setXiezuoInfor(List<XiezuoToolsJB> list);
    void setMoreXiezuoInfor(List<XiezuoToolsJB> list);
}
