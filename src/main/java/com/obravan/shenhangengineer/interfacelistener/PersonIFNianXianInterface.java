/*
 * Passes a list of strings together with a list of integers to the listener.
 */
package com.obravan.shenhangengineer.interfacelistener;

import java.util.List;

public interface PersonIFNianXianInterface {
    void setPersonIFNianXianInter(List<String> nianList, List<Integer> nianNumber);
}
