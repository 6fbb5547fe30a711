/*
 * Holds one record as twelve text fields plus one boolean flag, and is Serializable so an instance
 * can be written out and read back as a unit. Only the flag can be changed through a method. The
 * strings have getters alone, so each keeps whatever was written into the field directly, or null.
 */
package com.elrevex.smb.newengineer.Bean.mine;

import java.io.Serializable;

public class CardHistory implements Serializable {

    private String contactInformation;
    private String consignee;
    private String consigneeNumber;
    private String bankAccountNumber;
    private String bankAccountName;
    /**
     * createDate is kept as text, so no date parsing or format check happens here.
     */
    private String createDate;
    private String invoiceInfoId;
    private String invoiceTitle;
    private String destinationAddress;
    private String taxNo;
    private String userId;
    private String invoiceConsigneeId;


    /**
     * Defaults to false, and because it is not transient it is written out with the rest of the
     * object during Java serialization.
     */
    private boolean isDeleteVisible;                        // 按钮是否显示

    /**
     * 获取contactInformation
     */
    public String getContactInformation() {
        return contactInformation;
    }

    /**
     * 获取bankAccountNumber
     */
    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    /**
     * 获取bankAccountName
     */
    public String getBankAccountName() {
        return bankAccountName;
    }


    /**
     * 获取createDate
     */

    public String getCreateDate() {
        return createDate;
    }

    /**
     * 获取invoiceInfoId
     */
    public String getInvoiceInfoId() {
        return invoiceInfoId;
    }

    /**
     * 获取invoiceTitle
     */
    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    /**
     * 获取taxNo
     */
    public String getTaxNo() {
        return taxNo;
    }

    /**
     * 获取userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Getter and setter follow the boolean bean pattern, so the property name is deleteVisible
     * while the field is isDeleteVisible; a mapper that works by field name and one that works by
     * property name will use different keys.
     */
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
}
