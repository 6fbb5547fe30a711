/*
 * Single callback that hands one PersonnalInformationJB result to the implementing listener.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.PersonnalInformationJB;

public interface PersonnalInformationInterface {
    void setPersonnalInformation(PersonnalInformationJB personnalInformationJB);
}
