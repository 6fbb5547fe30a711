/*
 * Holds the tickets in one invoice as body, a list of BodyBean entries; unlike the list classes
 * that carry result and message, it has no result or message field, only body.
 */
package com.elrevex.smb.newengineer.Bean.mine;

import java.util.List;

/**
 * 发票包含的工单列表的返回。
 */
public class BillTicketDetailBean {

    /**
     * Null until set; the getter returns the same list, not a copy.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {
        private String ticketId;
        private String serviceName;
        /**
         * revenue and invoiceAmount are separate strings that nothing here relates to each other,
         * so a total across entries needs each value parsed first.
         */
        private String revenue;
        private String invoiceAmount;
        private String detailAddress;
        private String createDate;

        public String getTicketId() {
            return ticketId;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getRevenue() {
            return revenue;
        }

        public void setRevenue(String revenue) {
            this.revenue = revenue;
        }

        public String getInvoiceAmount() {
            return invoiceAmount;
        }

        public void setInvoiceAmount(String invoiceAmount) {
            this.invoiceAmount = invoiceAmount;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

    }
}
