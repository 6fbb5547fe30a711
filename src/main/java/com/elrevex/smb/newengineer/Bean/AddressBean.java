/*
 * Keeps three string fields for one region entry (id, diCname and diCode) with no checks, so any
 * may be null; being Serializable, a whole entry can go through Java serialization.
 */
package com.elrevex.smb.newengineer.Bean;

import java.io.Serializable;

/**
 * 省、市、区列表的一项
 */
public class AddressBean implements Serializable {
    private String id;
    private String diCname;
    private String diCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDiCname() {
        return diCname;
    }

    public void setDiCname(String diCname) {
        this.diCname = diCname;
    }

    public String getDiCode() {
        return diCode;
    }

    public void setDiCode(String diCode) {
        this.diCode = diCode;
    }
}
