/*
 * Carries one insurance policy record as plain fields with getters and setters. Every field is a
 * string except the insured sum and the premium. Nothing is parsed or validated here, so callers
 * must turn the JSON text and the date strings into structured values themselves.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 保险单; insuranceVos 是列表的JSON文本
 */
public class BaoXianDanJB implements Serializable {

    /**
     * Fixed serialization version. Changing it makes instances serialized under the old value fail
     * to read back.
     */
    private static final long serialVersionUID = 1L;

    private String imageUrl;
    /**
     * Kept as raw text rather than a list, so each reader must parse it and handle null or
     * malformed content.
     */
    private String insuranceVos;
    private String policyno;
    private String policyStatus;
    private String policyHolderName;
    private String insureName;
    private String policyDownloadUrl;
    /**
     * Begin and end dates are unparsed strings, and no ordering between them is checked here.
     */
    private String policyBeginDate;
    private String policyEndDate;
    /**
     * Boxed Integer and Double, so an absent value reads back as null. Unboxing it into an int or
     * double then throws NullPointerException.
     */
    private Integer sumInsured;
    private Double premium;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getInsuranceVos() {
        return insuranceVos;
    }

    public void setInsuranceVos(String insuranceVos) {
        this.insuranceVos = insuranceVos;
    }

    public String getPolicyno() {
        return policyno;
    }

    public void setPolicyno(String policyno) {
        this.policyno = policyno;
    }

    public String getPolicyStatus() {
        return policyStatus;
    }

    public void setPolicyStatus(String policyStatus) {
        this.policyStatus = policyStatus;
    }

    public String getPolicyHolderName() {
        return policyHolderName;
    }

    public void setPolicyHolderName(String policyHolderName) {
        this.policyHolderName = policyHolderName;
    }

    public String getInsureName() {
        return insureName;
    }

    public void setInsureName(String insureName) {
        this.insureName = insureName;
    }

    public String getPolicyDownloadUrl() {
        return policyDownloadUrl;
    }

    public void setPolicyDownloadUrl(String policyDownloadUrl) {
        this.policyDownloadUrl = policyDownloadUrl;
    }

    public String getPolicyBeginDate() {
        return policyBeginDate;
    }

    public void setPolicyBeginDate(String policyBeginDate) {
        this.policyBeginDate = policyBeginDate;
    }

    public String getPolicyEndDate() {
        return policyEndDate;
    }

    public void setPolicyEndDate(String policyEndDate) {
        this.policyEndDate = policyEndDate;
    }

    public Integer getSumInsured() {
        return sumInsured;
    }

    public void setSumInsured(Integer sumInsured) {
        this.sumInsured = sumInsured;
    }

    public Double getPremium() {
        return premium;
    }

    public void setPremium(Double premium) {
        this.premium = premium;
    }
}
