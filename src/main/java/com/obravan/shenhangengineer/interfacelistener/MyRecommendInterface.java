/*
 * Passes MyRecommendJB data to a listener as an appended list, a single list with peopleNumber and
 * month strings, a grouped result of nested lists, or a failure.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.MyRecommendJB;

import java.util.ArrayList;
import java.util.List;

public interface MyRecommendInterface {
    void setMoreMyRecommend(List<MyRecommendJB> list);
    void setOneMyRecommend(String peopleNumber, String month, List<MyRecommendJB> list);
    void setFailed();
    void setMyRecommendInterface(String peopleNumber, List<ArrayList<MyRecommendJB>> myRecommendJBS, List<MyRecommendJB> myRecommendJB);
}
