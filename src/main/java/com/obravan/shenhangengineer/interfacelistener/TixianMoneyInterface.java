/*
 * Passes an Integer list checkPosi together with a Double cashTotal.
 */
package com.obravan.shenhangengineer.interfacelistener;

import java.util.List;

public interface TixianMoneyInterface {
    void setAllMoney(List<Integer> checkPosi, Double cashTotal);
}
