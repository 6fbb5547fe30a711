/*
 * Groups a list of Exchange3PrizeBean entries with a luck-draw id value kept as one String. Both
 * are stored by reference and start as null.
 */
package com.elrevex.smb.newengineer.Bean;

import java.util.List;

public class Exchange2PrizeBean {
    private List<Exchange3PrizeBean> prizeList;
    private String luckDrawIdArray;

    public String getLuckDrawIdArray() {
        return luckDrawIdArray;
    }

    public void setLuckDrawIdArray(String luckDrawIdArray) {
        this.luckDrawIdArray = luckDrawIdArray;
    }

    public List<Exchange3PrizeBean> getPrizeList() {
        return prizeList;
    }

    public void setPrizeList(List<Exchange3PrizeBean> prizeList) {
        this.prizeList = prizeList;
    }
}
