/*
 * Delivers data in one of two forms, PersonnalCenterJB or EngineerInfo, through two overloads of
 * one method name, or reports failure.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.elrevex.smb.newengineer.Bean.EngineerInfo;
import com.obravan.shenhangengineer.javabeen.PersonnalCenterJB;

public interface PersonnalCenterInterface {
    void setPersonnalCenterInformation(PersonnalCenterJB personnalCenterJB);
    void setPersonnalCenterInformation(EngineerInfo engineerInfo);
    void setFail();
}
