/*
 * Holds the invoice list as body, a list of BodyBean entries, with no result or message field; the
 * getter returns the same list, not a copy.
 */
package com.elrevex.smb.newengineer.Bean.mine;

import java.util.List;

/**
 * 我的已开票列表的返回：body 每项一张发票。
 */
public class MyBilledBean {

    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * Same fields as BilledBean.BodyBean, except that the key is named invoiceId, so code that
     * shares views between the two lists must map that field by hand.
     */
    public static class BodyBean {
        private String invoiceId;
        /**
         * The amount is a String, so a list total needs each value parsed first; for example
         * "80.00" and "20.00" give 100.00.
         */
        private String invoiceAmount;
        private String createDate;
        private String serviceType;
        private String invoiceStatusText;

        public String getInvoiceId() {
            return invoiceId;
        }

        public void setInvoiceId(String invoiceId) {
            this.invoiceId = invoiceId;
        }

        public String getInvoiceAmount() {
            return invoiceAmount;
        }

        public void setInvoiceAmount(String invoiceAmount) {
            this.invoiceAmount = invoiceAmount;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getInvoiceStatusText() {
            return invoiceStatusText;
        }

        public void setInvoiceStatusText(String invoiceStatusText) {
            this.invoiceStatusText = invoiceStatusText;
        }

    }
}
