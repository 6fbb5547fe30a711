/*
 * Describes one prize as a count, a price, an image URL, an id and a name behind plain accessors,
 * with no checks on any value.
 */
package com.elrevex.smb.newengineer.Bean;

public class Share02PrizeBean {

    /**
     * prizeNum and prizePrice are primitive ints. They start at 0, cannot be null and accept
     * negative values, so an unset price looks the same as a price of 0.
     */
    private int prizeNum;
    private int prizePrice;
    private String prizeImageUrl;
    private String prizeId;
    private String prizeName;

    public int getPrizeNum() {
        return prizeNum;
    }

    public void setPrizeNum(int prizeNum) {
        this.prizeNum = prizeNum;
    }

    public int getPrizePrice() {
        return prizePrice;
    }

    public void setPrizePrice(int prizePrice) {
        this.prizePrice = prizePrice;
    }

    public String getPrizeImageUrl() {
        return prizeImageUrl;
    }

    public void setPrizeImageUrl(String prizeImageUrl) {
        this.prizeImageUrl = prizeImageUrl;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }
}
