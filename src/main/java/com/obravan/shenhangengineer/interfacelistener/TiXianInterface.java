/*
 * Reports one TiXianJB result, or a failure carrying no data.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.TiXianJB;

public interface TiXianInterface {
    void setTiXianJsonResult(TiXianJB tiXianJB);
    void setFail();
}
