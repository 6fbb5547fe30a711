/*
 * Income details arrive as maps from string keys to IncomeOutcomeJB lists, for the first load and
 * further loads, plus a tax flag string and a failure without data.
 */
package com.obravan.shenhangengineer.interfacelistener;

import java.util.List;
import java.util.Map;
import com.obravan.shenhangengineer.javabeen.IncomeOutcomeJB;

public interface IncomeDetailsInterface {
    void setOneIncomeDetailsSuccess(Map<String, List<IncomeOutcomeJB>> map);
    void setMoreIncomeDetailsSuccess(Map<String, List<IncomeOutcomeJB>> map);
    void setTaxFlag(String result);
    void setFail();
}
