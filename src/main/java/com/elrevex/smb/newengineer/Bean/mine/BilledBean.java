/*
 * Holds a page of invoices as body, a list of BodyBean entries, with no result, message or paging
 * fields of its own.
 */
package com.elrevex.smb.newengineer.Bean.mine;

import java.util.List;

/**
 * 客服账单列表（按状态分页）的返回：body 每项一张发票。
 */
public class BilledBean {

    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * Same fields as MyBilledBean.BodyBean, except that the invoice key is named id here rather
     * than invoiceId, so code that moves data between the two must map that field by hand.
     */
    public static class BodyBean {
        private String id;
        private String invoiceAmount;
        private String createDate;
        private String serviceType;
        /**
         * The status comes as display text, not a code, so it can be shown as is, but comparing it
         * means matching exact strings.
         */
        private String invoiceStatusText;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
