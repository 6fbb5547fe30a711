/*
 * Delivers MyTeamJB lists through separate One and More callbacks, plus a failure callback.
 */
package com.obravan.shenhangengineer.interfacelistener;

import com.obravan.shenhangengineer.javabeen.MyTeamJB;

import java.util.List;

public interface MyTeamInterface02 {
    void setOneMyTeam(List<MyTeamJB> list);
    void setFailMyTeam();
    void setMoreMyTeam(List<MyTeamJB> list);
}
