/*
 * Holds only the raw status text, with no conversion to a boolean, so any value other than the two
 * documented ones passes through unchanged.
 */
package com.obravan.shenhangengineer.javabeen;

/**
 * 录音上传结果: status "1" uploaded, "0" failed
 */
public class ReccordWebJB {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
