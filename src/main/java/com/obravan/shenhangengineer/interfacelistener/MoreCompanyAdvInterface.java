/*
 * Delivers wiNotice lists for the first load and further loads, or a failure without data.
 */
package com.obravan.shenhangengineer.interfacelistener;

import java.util.List;
import com.obravan.shenhangengineer.javabeen.wiNotice;

public interface MoreCompanyAdvInterface {
    void setMoreAdvList(List<wiNotice> list);
    void setLoadMoreAdvList(List<wiNotice> list);
    void setFail();
}
