/*
 * Passes a parsed MyBandCardJB result and, separately, a list of BankNameJB entries to the
 * implementing listener.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.BankNameJB;
import com.obravan.shenhangengineer.javabeen.MyBandCardJB;

import java.util.List;

public interface MyBandCardInterface {
   void setMyBandCardJsonResult(MyBandCardJB myBandCardJB);
    void setBanknames(List<BankNameJB> banknames);
}
