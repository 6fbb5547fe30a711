/*
 * Holds the service record list: result and message, then body, a list of ServiceBean records that
 * each describe one served order. Readers check result, then walk getBody and read each record's
 * getters. Every field, amounts and dates included, is kept as a String exactly as set, so any
 * arithmetic, sorting or date handling happens in the caller.
 */
package com.elrevex.smb.newengineer.Bean.lingzhu;

import java.util.List;

/**
 * The service record list: the result flag, the server message and the records in body.
 */
public class ServiceRecordBean {

    private String result;
    private String message;
    /**
     * Null until set; the getter returns the list itself, so edits made through it change this
     * object.
     */
    private List<ServiceBean> body;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ServiceBean> getBody() {
        return body;
    }

    public void setBody(List<ServiceBean> body) {
        this.body = body;
    }

    /**
     * One served order.
     */
    public static class ServiceBean {

        private String serviceName;
        /**
         * A flag held as a String rather than a boolean, so the caller must compare it against the
         * expected text.
         */
        private String platFormSourceFlag;
        private String orderIdentify;
        private String serviceContent;
        private String engineerType;
        /**
         * Revenue is text; summing records such as "12.50" and "7.50" to 20.00 needs each one
         * parsed to a number first.
         */
        private String revenue;
        private String serviceLocation;
        /**
         * Dates are strings, so ordering records by serviceDate needs parsing unless the text
         * already sorts correctly as is.
         */
        private String serviceDate;
        private String ticketId;

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getPlatFormSourceFlag() {
            return platFormSourceFlag;
        }

        public void setPlatFormSourceFlag(String platFormSourceFlag) {
            this.platFormSourceFlag = platFormSourceFlag;
        }

        public String getOrderIdentify() {
            return orderIdentify;
        }

        public void setOrderIdentify(String orderIdentify) {
            this.orderIdentify = orderIdentify;
        }

        public String getServiceContent() {
            return serviceContent;
        }

        public void setServiceContent(String serviceContent) {
            this.serviceContent = serviceContent;
        }

        public String getEngineerType() {
            return engineerType;
        }

        public void setEngineerType(String engineerType) {
            this.engineerType = engineerType;
        }

        public String getRevenue() {
            return revenue;
        }

        public void setRevenue(String revenue) {
            this.revenue = revenue;
        }

        public String getServiceLocation() {
            return serviceLocation;
        }

        public void setServiceLocation(String serviceLocation) {
            this.serviceLocation = serviceLocation;
        }

        public String getServiceDate() {
            return serviceDate;
        }

        public void setServiceDate(String serviceDate) {
            this.serviceDate = serviceDate;
        }

        public String getTicketId() {
            return ticketId;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }
    }
}
