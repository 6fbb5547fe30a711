/*
 * Two callbacks: a GoodFieldAllJB object together with its GoodFieldJB list, or a success message
 * string.
 */
package com.obravan.shenhangengineer.interfacelistener;

import java.util.List;
import com.obravan.shenhangengineer.javabeen.GoodFieldAllJB;
import com.obravan.shenhangengineer.javabeen.GoodFieldJB;

public interface GoodFieldInterface {
    void setGoodField(GoodFieldAllJB goodFieldAllJB, List<GoodFieldJB> list);
    void setGoodFieldSuccess(String msg);
}
