/*
 * Holds one order's detail fields, all as text, with getters only. Since no setters exist, the
 * fields can only be filled by something that writes them directly, such as reflective JSON
 * parsing. Any field the source leaves out stays null.
 */
package com.elrevex.smb.newengineer.Bean;

/**
 * Body of an order's detail as the market and my-order detail screens read it.
 */
public class MarketDetail {

    private String ticketNo;
    private String ticketStatus;
    private String isSignedForMe;
    private String serviceName;
    private String creatDate;
    /**
     * The price is kept as text, so parse it before any arithmetic. A null or empty value makes a
     * number parse throw.
     */
    private String totalprice;
    private String supplementJson;
    /**
     * Like every field here, this is a plain String, so whatever it holds needs its own parse step
     * before it can be used as structured data.
     */
    private String serviceContent;
    private String orderPhoto;
    private String serviceDate;
    /**
     * A flag held as text rather than a boolean, so compare it with equals. A null here matches no
     * value.
     */
    private String isEmergent;
    private String serviceLocation;

    public String getTicketNo() {
        return ticketNo;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public String getIsSignedForMe() {
        return isSignedForMe;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getCreatDate() {
        return creatDate;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public String getSupplementJson() {
        return supplementJson;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public String getOrderPhoto() {
        return orderPhoto;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public String getIsEmergent() {
        return isEmergent;
    }

    public String getServiceLocation() {
        return serviceLocation;
    }
}
