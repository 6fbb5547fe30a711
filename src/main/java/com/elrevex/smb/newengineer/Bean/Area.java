package com.elrevex.smb.newengineer.Bean;

/**
 * A province, city or district: its code, name and the code of the area it belongs to.
 */
public class Area {
    private String code;
    private String name;
    private String pcode;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }
}
