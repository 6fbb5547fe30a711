/*
 * Reports a MyIncomeJB result, or a failure that carries no data.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.MyIncomeJB;

public interface MyIncomeInterface {
    void setMyIncome(MyIncomeJB myIncomeJB);
    void setFail();
}
