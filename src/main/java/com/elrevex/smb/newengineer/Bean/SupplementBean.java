/*
 * Wraps a single supplement String with a getter and setter, and the field starts null.
 */
package com.elrevex.smb.newengineer.Bean;

public class SupplementBean {

    private String supplement;

    public String getSupplement() {
        return supplement;
    }

    public void setSupplement(String supplement) {
        this.supplement = supplement;
    }
}
