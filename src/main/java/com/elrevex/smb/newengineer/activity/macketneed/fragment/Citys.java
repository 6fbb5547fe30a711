/*
 * Holds one mutable city name string, written and read through a plain setter and getter.
 */
package com.elrevex.smb.newengineer.activity.macketneed.fragment;

public class Citys {
    private String citysName;

    public void setCitysName(String citysName) {
        this.citysName = citysName;
    }
    public String getCitysName() {
        return citysName;
    }
}
