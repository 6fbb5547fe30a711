package com.elrevex.smb.newengineer.Bean;

import java.util.List;

/**
 * A province and the names of its cities, as in assets/provinces.json.
 */
public class ProvinceBean {
    private String province;
    private List<String> city;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<String> getCity() {
        return city;
    }

    public void setCity(List<String> city) {
        this.city = city;
    }
}
