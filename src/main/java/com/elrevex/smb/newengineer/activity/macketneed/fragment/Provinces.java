/*
 * Holds one region's display name and the list of its cities, filled by name from the provinceName
 * and citys keys of the address JSON.
 */
package com.elrevex.smb.newengineer.activity.macketneed.fragment;

import java.util.List;

/**
 * 一个省(或直辖市、自治区、特别行政区)和它的城市
 */
public class Provinces {
    private String provinceName;
    private List<Citys> citys;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public List<Citys> getCitys() {
        return citys;
    }

    public void setCitys(List<Citys> citys) {
        this.citys = citys;
    }
}
