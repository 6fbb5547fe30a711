/*
 * Carries a single String flag, isPossessFunction, through plain accessors; it stays null until
 * set.
 */
package com.elrevex.smb.newengineer.Bean.order;

public class PossessFunction {

    private String isPossessFunction;

    public String getIsPossessFunction() {
        return isPossessFunction;
    }

    public void setIsPossessFunction(String isPossessFunction) {
        this.isPossessFunction = isPossessFunction;
    }
}
