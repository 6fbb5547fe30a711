/*
 * Reports a loaded list of MyTeamJB entries, or a failure carrying no data.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.MyTeamJB;

import java.util.List;

public interface MyTeamInterface {
    void setListMyTeam(List<MyTeamJB> list);
    void setFail();
}
