/*
 * Single callback passing one MyTeamPersonJB result to the implementing listener.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.MyTeamPersonJB;

public interface MyTeamPersonInterface {
    void setMyTeamPerson(MyTeamPersonJB myTeamPersonJB);
}
