/*
 * Single callback, named the same as the type itself, passing one SettingUpdateManagerJB result.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.SettingUpdateManagerJB;

public interface SettingUpManagerInterface {
    void SettingUpManagerInterface(SettingUpdateManagerJB settingUpdateManagerJB);
}
