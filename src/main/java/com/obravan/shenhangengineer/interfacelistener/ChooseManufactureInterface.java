/*
 * Delivers the list of ManufactureJB entries in a single call, with no failure method.
 */
package com.obravan.shenhangengineer.interfacelistener;

import java.util.List;
import com.obravan.shenhangengineer.javabeen.ManufactureJB;

public interface ChooseManufactureInterface {
    void setManufactureList(List<ManufactureJB> list);
}
