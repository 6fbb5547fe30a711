/*
 * Three outcomes for IncomeOutcomeJB lists: a first list, a further list, or a failure without
 * data.
 */
package com.obravan.shenhangengineer.interfacelistener;

import java.util.List;
import com.obravan.shenhangengineer.javabeen.IncomeOutcomeJB;

public interface IncomeOutcomeInterface {
    void setIncomeOutcomeJsonResult(List<IncomeOutcomeJB> list);
    void setMoreIncomeOutcomeJsonResult(List<IncomeOutcomeJB> list);
    void setIncomeOutcomeFail();
}
