/*
 * Delivers a list of EquipmentIntroduceJB items in one call, with no failure method.
 */
package com.obravan.shenhangengineer.interfacelistener;

import java.util.List;
import com.obravan.shenhangengineer.javabeen.EquipmentIntroduceJB;

public interface EquipmentIntroduceInterface {
    void setEquipmentIntroduceInter(List<EquipmentIntroduceJB> list);
}
