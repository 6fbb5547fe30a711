/*
 * Holds one bank-account record as five string fields with plain accessors, and implements
 * Serializable so the whole object can be written out with Java serialization.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape; adding,
 * removing or retyping a field makes older serialized copies unreadable.
 */
public class BankBean implements Serializable {

    /**
     * baBankName :
     * baBranchBankName :
     * baBankAccount :
     * goBankInfoBranchId :
     * goBankInfoId :
     */
    private String baBankName;
    private String baBranchBankName;
    /**
     * Kept as a String, so leading zeros and long digit runs survive with no numeric overflow.
     */
    private String baBankAccount;
    private String goBankInfoBranchId;
    private String goBankInfoId;

    public String getBaBankName() {
        return baBankName;
    }


    public void setBaBankName(String baBankName) {
        this.baBankName = baBankName;
    }

    public String getBaBranchBankName() {
        return baBranchBankName;
    }

    public void setBaBranchBankName(String baBranchBankName) {
        this.baBranchBankName = baBranchBankName;
    }

    public String getBaBankAccount() {
        return baBankAccount;
    }

    public void setBaBankAccount(String baBankAccount) {
        this.baBankAccount = baBankAccount;
    }

    public String getGoBankInfoBranchId() {
        return goBankInfoBranchId;
    }

    public void setGoBankInfoBranchId(String goBankInfoBranchId) {
        this.goBankInfoBranchId = goBankInfoBranchId;
    }

    public String getGoBankInfoId() {
        return goBankInfoId;
    }

    public void setGoBankInfoId(String goBankInfoId) {
        this.goBankInfoId = goBankInfoId;
    }
}
