/*
 * Single callback passing an int value vv to the implementing listener.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface TeamBaoMDeleteInterface {
    void setTeamBaoMDelete(int vv);
}
