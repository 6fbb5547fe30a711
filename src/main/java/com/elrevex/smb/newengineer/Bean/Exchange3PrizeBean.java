/*
 * Two string fields, a prize name and its image address, each null until set; no checks are made,
 * so an empty address passes through as it is.
 */
package com.elrevex.smb.newengineer.Bean;

/**
 * One prize of an exchange: its name and picture.
 */
public class Exchange3PrizeBean {
    private String prizeName;
    private String prizeImageUrl;

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getPrizeImageUrl() {
        return prizeImageUrl;
    }

    public void setPrizeImageUrl(String prizeImageUrl) {
        this.prizeImageUrl = prizeImageUrl;
    }
}
