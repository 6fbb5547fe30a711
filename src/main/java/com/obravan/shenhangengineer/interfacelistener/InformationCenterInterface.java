/*
 * Delivers v3CustMessage lists for the first load and further loads, or a failure without data.
 */
package com.obravan.shenhangengineer.interfacelistener;

import java.util.List;
import com.obravan.shenhangengineer.javabeen.v3CustMessage;

public interface InformationCenterInterface {
    void setInformation(List<v3CustMessage> list);
    void setMoreInformation(List<v3CustMessage> list);
    void setFail();
}
