/*
 * Holds one bound card: its id, holder name, phone, card number and bank type name. Sub-branch
 * details are split into province and city ids and names. Every field has a plain getter and
 * setter with no checks.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 绑定的银行卡
 */
public class MyBandCardJB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The card id is a String, so ids are compared with equals.
     */
    private String bandId;
    private String realname;
    private String mobiletel;
    /**
     * The card number stays a String, which keeps leading zeros and its full length intact.
     */
    private String bankNo;
    private String bankTypeName;
    private String subbranchName;
    /**
     * The province and city ids are boxed Integers, null when absent. Nothing here keeps them in
     * step with the matching name fields, so setting an id alone leaves the old name in place.
     */
    private Integer subbranchProvinceId;
    private Integer subbranchCityId;
    /**
     * Names are stored separately from ids rather than looked up, so each shows whatever was last
     * set.
     */
    private String subbranchProvinceName;
    private String subbranchCityName;

    public String getBandId() {
        return bandId;
    }

    public void setBandId(String bandId) {
        this.bandId = bandId;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobiletel() {
        return mobiletel;
    }

    public void setMobiletel(String mobiletel) {
        this.mobiletel = mobiletel;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankTypeName() {
        return bankTypeName;
    }

    public void setBankTypeName(String bankTypeName) {
        this.bankTypeName = bankTypeName;
    }

    public String getSubbranchName() {
        return subbranchName;
    }

    public void setSubbranchName(String subbranchName) {
        this.subbranchName = subbranchName;
    }

    public Integer getSubbranchProvinceId() {
        return subbranchProvinceId;
    }

    public void setSubbranchProvinceId(Integer subbranchProvinceId) {
        this.subbranchProvinceId = subbranchProvinceId;
    }

    public Integer getSubbranchCityId() {
        return subbranchCityId;
    }

    public void setSubbranchCityId(Integer subbranchCityId) {
        this.subbranchCityId = subbranchCityId;
    }

    public String getSubbranchProvinceName() {
        return subbranchProvinceName;
    }

    public void setSubbranchProvinceName(String subbranchProvinceName) {
        this.subbranchProvinceName = subbranchProvinceName;
    }

    public String getSubbranchCityName() {
        return subbranchCityName;
    }

    public void setSubbranchCityName(String subbranchCityName) {
        this.subbranchCityName = subbranchCityName;
    }
}
