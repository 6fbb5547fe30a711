/*
 * Holds one team member entry: engineer id, team, leader flag, name and price, all as Strings set
 * and read through plain accessors. Not Serializable, and the class name starts with a lowercase
 * letter.
 */
package com.obravan.shenhangengineer.javabeen;

public class teamPrices {
    private String engineerId;
    private String longTeam;
    /**
     * The leader flag is text, so checks on it are string comparisons.
     */
    private String leaderFlag;
    private String name;
    /**
     * The price is text and has to be parsed before arithmetic; null or non-numeric values fail at
     * that parse.
     */
    private String price;

    public String getEngineerId() {
        return engineerId;
    }

    public void setEngineerId(String engineerId) {
        this.engineerId = engineerId;
    }

    public String getLongTeam() {
        return longTeam;
    }

    public void setLongTeam(String longTeam) {
        this.longTeam = longTeam;
    }

    public String getLeaderFlag() {
        return leaderFlag;
    }

    public void setLeaderFlag(String leaderFlag) {
        this.leaderFlag = leaderFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
