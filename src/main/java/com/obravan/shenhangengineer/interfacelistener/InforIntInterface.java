package com.obravan.shenhangengineer.interfacelistener;

/**
 * Answer of InformationCenterBiz.getInforCount: the number of messages.
 */
public interface InforIntInterface {
    void setInforString(int count);
}
