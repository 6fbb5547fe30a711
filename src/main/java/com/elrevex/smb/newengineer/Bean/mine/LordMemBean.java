/*
 * Pairs an Integer ebEngineerType with a String companyName through getters and setters.
 */
package com.elrevex.smb.newengineer.Bean.mine;

public class LordMemBean {

    /**
     * A boxed Integer, so it can be null, and unboxing an unset value into an int throws
     * NullPointerException.
     */
    private Integer ebEngineerType;
    private String companyName;

    public Integer getEbEngineerType() {
        return ebEngineerType;
    }

    public void setEbEngineerType(Integer ebEngineerType) {
        this.ebEngineerType = ebEngineerType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
