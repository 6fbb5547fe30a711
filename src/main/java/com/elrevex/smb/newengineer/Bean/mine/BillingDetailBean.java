/*
 * Holds the invoice detail: body is one BodyBean with the invoice's title, tax, bank, shipping and
 * amount fields, and invoiceStatusList, which holds its process nodes as InvoiceStatusListBean
 * entries. Callers read getBody first, then getInvoiceStatusList to draw the steps. Most values
 * are Strings kept exactly as set; reInvFlag is an int and sendType a boolean, so those two read
 * as 0 and false when never set. No method checks or converts anything, so each getter returns the
 * same value that went into its setter.
 */
package com.elrevex.smb.newengineer.Bean.mine;

import java.util.List;

/**
 * 发票详情的返回：body 是发票本身，invoiceStatusList 是它的流程节点。
 */
public class BillingDetailBean {

    /**
     * The whole detail hangs off this one object; it is null until set, so every read should check
     * it first.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String invoiceId;
        private String invoiceNo;
        private String invoiceType;
        private String invoiceTitle;
        private String taxNo;
        private String destinationAddress;
        /**
         * The bank and contact fields are plain text with no format checks in this class.
         */
        private String bankAccountNumber;
        private String bankAccountName;
        private String contactInformation;
        private String consignee;
        private String consigneeNumber;
        /**
         * An int, unlike the String canReBill; a value that was never set reads 0, which cannot be
         * told apart from an explicit 0.
         */
        private int reInvFlag;
        private String billPerson;
        private String remarks;
        /**
         * The amount is text; to total it with others, for example "100.00" plus "50.00" to
         * 150.00, each one must be parsed first.
         */
        private String invoiceAmount;
        private String serviceType;
        /**
         * The date stays a string; no parsing or time zone handling happens here.
         */
        private String createDate;
        private String remind;
        /**
         * One String holds the ticket ids; this class neither splits nor checks it, so any parsing
         * into single ids happens in the caller.
         */
        private String ticketIds;
        private String userId;
        /**
         * Held as a String, not a boolean, so the caller compares the text and must handle both a
         * null and an unexpected value.
         */
        private String canReBill;
        /**
         * A primitive boolean, so if it is never set it reads false, the same as an explicit
         * false.
         */
        private boolean sendType;
        /**
         * Null until set; entries keep the order they were set in, which is the order a step view
         * draws them unless it sorts them.
         */
        private List<InvoiceStatusListBean> invoiceStatusList;

        public String getInvoiceId() {
            return invoiceId;
        }

        public void setInvoiceId(String invoiceId) {
            this.invoiceId = invoiceId;
        }

        public String getInvoiceNo() {
            return invoiceNo;
        }

        public void setInvoiceNo(String invoiceNo) {
            this.invoiceNo = invoiceNo;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public void setInvoiceTitle(String invoiceTitle) {
            this.invoiceTitle = invoiceTitle;
        }

        public String getTaxNo() {
            return taxNo;
        }

        public void setTaxNo(String taxNo) {
            this.taxNo = taxNo;
        }

        public String getDestinationAddress() {
            return destinationAddress;
        }

        public void setDestinationAddress(String destinationAddress) {
            this.destinationAddress = destinationAddress;
        }

        public String getBankAccountNumber() {
            return bankAccountNumber;
        }

        public void setBankAccountNumber(String bankAccountNumber) {
            this.bankAccountNumber = bankAccountNumber;
        }

        public String getBankAccountName() {
            return bankAccountName;
        }

        public void setBankAccountName(String bankAccountName) {
            this.bankAccountName = bankAccountName;
        }

        public String getContactInformation() {
            return contactInformation;
        }

        public void setContactInformation(String contactInformation) {
            this.contactInformation = contactInformation;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getConsigneeNumber() {
            return consigneeNumber;
        }

        public void setConsigneeNumber(String consigneeNumber) {
            this.consigneeNumber = consigneeNumber;
        }

        public int getReInvFlag() {
            return reInvFlag;
        }

        public void setReInvFlag(int reInvFlag) {
            this.reInvFlag = reInvFlag;
        }

        public String getBillPerson() {
            return billPerson;
        }

        public void setBillPerson(String billPerson) {
            this.billPerson = billPerson;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getInvoiceAmount() {
            return invoiceAmount;
        }

        public void setInvoiceAmount(String invoiceAmount) {
            this.invoiceAmount = invoiceAmount;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getRemind() {
            return remind;
        }

        public void setRemind(String remind) {
            this.remind = remind;
        }

        public String getTicketIds() {
            return ticketIds;
        }

        public void setTicketIds(String ticketIds) {
            this.ticketIds = ticketIds;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCanReBill() {
            return canReBill;
        }

        public void setCanReBill(String canReBill) {
            this.canReBill = canReBill;
        }

        public boolean isSendType() {
            return sendType;
        }

        public void setSendType(boolean sendType) {
            this.sendType = sendType;
        }

        public List<InvoiceStatusListBean> getInvoiceStatusList() {
            return invoiceStatusList;
        }

        public void setInvoiceStatusList(List<InvoiceStatusListBean> invoiceStatusList) {
            this.invoiceStatusList = invoiceStatusList;
        }

        /**
         * One step of the invoice process; all seven fields are Strings, so status values and
         * dates are compared as text.
         */
        public static class InvoiceStatusListBean {
            private String status;
            private String statusDesc;
            private String nodeType;
            private String startStopType;
            /**
             * The date of this step is a string, so ordering steps by it needs parsing.
             */
            private String operationDate;
            private String isSz;
            /**
             * The accessors are named getxLine and setxLine, with the lowercase x kept after get
             * and set; code that looks the property up by accessor name must use that spelling.
             */
            private String xLine;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatusDesc() {
                return statusDesc;
            }

            public void setStatusDesc(String statusDesc) {
                this.statusDesc = statusDesc;
            }

            public String getNodeType() {
                return nodeType;
            }

            public void setNodeType(String nodeType) {
                this.nodeType = nodeType;
            }

            public String getStartStopType() {
                return startStopType;
            }

            public void setStartStopType(String startStopType) {
                this.startStopType = startStopType;
            }

            public String getOperationDate() {
                return operationDate;
            }

            public void setOperationDate(String operationDate) {
                this.operationDate = operationDate;
            }

            public String getIsSz() {
                return isSz;
            }

            public void setIsSz(String isSz) {
                this.isSz = isSz;
            }

            public String getxLine() {
                return xLine;
            }

            public void setxLine(String xLine) {
                this.xLine = xLine;
            }

        }

    }
}
