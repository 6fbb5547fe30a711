/*
 * Delivers MyJiFenJB lists, each with a totalScore string, through separate first and More
 * callbacks, plus a failure callback.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.MyJiFenJB;

import java.util.List;

public interface MyJiFenInterface {
    void setMoreMyJiFenInfor(List<MyJiFenJB> list, String totalScore);
    void setFails();
    void setMyJiFenInfor(List<MyJiFenJB> list, String totalScore);
}
