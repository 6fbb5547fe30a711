/*
 * Describes one bank entry as strings: its table id, bank name, bank code and an interbank number,
 * each with a plain getter and setter and no validation.
 */
package com.elrevex.smb.newengineer.Bean;

public class CardTypeBean {
    /**
     * This field is separate from biBankCode below; the two codes are stored and returned
     * independently, and nothing checks that they agree.
     */
    private String biInterBankNo;//银行代码

    public String getBiInterBankNo() {
        return biInterBankNo;
    }

    public void setBiInterBankNo(String biInterBankNo) {
        this.biInterBankNo = biInterBankNo;
    }

    /**
     * id : 0bc4866dd74143fc868aaa5f122b21eb
     * biBankCname : 中国工商银行
     * biBankCode : 00001
     */

    private String id;//	银行表ID	0bc4866dd74143fc868aaa5f122b21eb
    private String biBankCname;//	银行名称	中国工商银行
    private String biBankCode;//	银行代码	00001

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBiBankCname() {
        return biBankCname;
    }

    public void setBiBankCname(String biBankCname) {
        this.biBankCname = biBankCname;
    }

    public String getBiBankCode() {
        return biBankCode;
    }

    public void setBiBankCode(String biBankCode) {
        this.biBankCode = biBankCode;
    }

}
