/*
 * Serializable region entry that pairs a province with a city and a free-form remark, each stored
 * as received.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 地区(省、市)
 */
public class RegionBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so a missing value reads as 0 rather than null.
     */
    private int provinceId;
    private String provinceName;
    /**
     * The city id is text while the province id is an int, so the two are compared in different
     * ways.
     */
    private String cityId;
    private String nszRemark;

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getNszRemark() {
        return nszRemark;
    }

    public void setNszRemark(String nszRemark) {
        this.nszRemark = nszRemark;
    }
}
