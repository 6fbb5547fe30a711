/*
 * Holds the province list that the address-filter JSON maps onto; each Provinces entry carries its
 * own city list.
 */
package com.elrevex.smb.newengineer.activity.macketneed.fragment;

import java.util.List;

/**
 * 地点筛选用的省市表, 由 AddressSelect.getJson() 解析而来
 */
public class Address {
    private List<Provinces> provinces;

    public List<Provinces> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<Provinces> provinces) {
        this.provinces = provinces;
    }
}
