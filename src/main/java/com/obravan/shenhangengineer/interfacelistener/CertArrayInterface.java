/*
 * Delivers certificate name strings and a separate list of Integer ids in one call.
 */
package com.obravan.shenhangengineer.interfacelistener;

import java.util.List;

public interface CertArrayInterface {
    void setCertArrays(List<String> certArrays, List<Integer> certIdList);
}
