/*
 * Holds three int point totals, an invitation number and two flag-like Strings, and each setter
 * stores its value as given.
 */
package com.elrevex.smb.newengineer.Bean;

public class SharePrizeTwoBean {

    /**
     * integral, selfIntegral and friendIntegral are set separately and default to 0. Nothing here
     * computes integral from the other two: with selfIntegral 30 and friendIntegral 20, integral
     * stays 0 unless a caller sets 50 itself.
     */
    private int integral;
    private String isLuck;
    private int selfIntegral;
    private int friendIntegral;
    private String invitationNo;
    private String isExchange;

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getIsLuck() {
        return isLuck;
    }

    public void setIsLuck(String isLuck) {
        this.isLuck = isLuck;
    }

    public int getSelfIntegral() {
        return selfIntegral;
    }

    public void setSelfIntegral(int selfIntegral) {
        this.selfIntegral = selfIntegral;
    }

    public int getFriendIntegral() {
        return friendIntegral;
    }

    public void setFriendIntegral(int friendIntegral) {
        this.friendIntegral = friendIntegral;
    }

    public String getInvitationNo() {
        return invitationNo;
    }

    public void setInvitationNo(String invitationNo) {
        this.invitationNo = invitationNo;
    }

    public String getIsExchange() {
        return isExchange;
    }

    public void setIsExchange(String isExchange) {
        this.isExchange = isExchange;
    }
}
