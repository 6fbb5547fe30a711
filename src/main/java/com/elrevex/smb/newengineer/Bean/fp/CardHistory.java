/*
 * Holds one saved record of invoice title, tax number, bank account, contact and consignee
 * strings, together with its ids and create date. Only id, contactPhone and isDeleteVisible have
 * setters; every other field can only be read here. The class implements Serializable, so the
 * whole record, including the isDeleteVisible flag, is written together when serialized.
 */
package com.elrevex.smb.newengineer.Bean.fp;

import java.io.Serializable;

public class CardHistory implements Serializable {
    private String userId;
    private String id;
    private String taxNo;
    private String invoiceTitle;
    private String bankAccountName;
    private String bankAccountNumber;
    private String contactInformation;
    private String contactPhone;
    private String createDate;
    //是否显示删除按钮
    private boolean isDeleteVisible;

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    /**
     * These consignee and id fields are declared after the first methods but are ordinary instance
     * fields like the rest; none of them has a setter.
     */
    private String consignee;                //收件人
    private String consigneeNumber;          //收件人电话
    private String destinationAddress;       //目的地址
    private String invoiceConsigneeId;       //发票收件人id
    private String invoiceInfoId;            //发票抬头id


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getInvoiceInfoId() {
        return invoiceInfoId;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isDeleteVisible() {
        return isDeleteVisible;
    }

    public void setDeleteVisible(boolean deleteVisible) {
        isDeleteVisible = deleteVisible;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsigneeNumber() {
        return consigneeNumber;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public String getInvoiceConsigneeId() {
        return invoiceConsigneeId;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public String getContactInformation() {
        return contactInformation;
    }
}
