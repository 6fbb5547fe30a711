/*
 * Three callbacks for ChongZhiMingXiJB items: a first list, a further list, or a failure without
 * data.
 */
package com.obravan.shenhangengineer.interfacelistener;

import java.util.List;
import com.obravan.shenhangengineer.javabeen.ChongZhiMingXiJB;

public interface ChongZhiMingXiInterface {
    void setOneChongZhiMingXi(List<ChongZhiMingXiJB> list);
    void setMoreChongZhiMingXi(List<ChongZhiMingXiJB> list);
    void setFails();
}
