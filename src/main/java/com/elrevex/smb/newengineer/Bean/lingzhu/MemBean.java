/*
 * Carries a single string, eiEngineerAlias, through a getter and setter; it stays null until
 * something sets it.
 */
package com.elrevex.smb.newengineer.Bean.lingzhu;

public class MemBean {

    private String eiEngineerAlias;

    public String getEiEngineerAlias() {
        return eiEngineerAlias;
    }

    public void setEiEngineerAlias(String eiEngineerAlias) {
        this.eiEngineerAlias = eiEngineerAlias;
    }
}
