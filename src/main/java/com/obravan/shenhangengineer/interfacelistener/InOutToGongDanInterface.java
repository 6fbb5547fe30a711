/*
 * Delivers one IncomToMyGongDanJB object, or a failure without data.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.IncomToMyGongDanJB;

public interface InOutToGongDanInterface {
    void setInOutToGongDan(IncomToMyGongDanJB gongDanJB);
    void setFail();
}
