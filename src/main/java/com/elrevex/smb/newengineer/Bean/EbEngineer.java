/*
 * Holds three engineer strings: a work number, an update time and an ID front-side code, each with
 * a plain getter and setter.
 */
package com.elrevex.smb.newengineer.Bean;

public class EbEngineer {

    private String mobiletelCode;//工程师工号	U1000001
    /**
     * Stored as unparsed text, so its format is whatever the setter was given.
     */
    private String updateTime;//工程师更新时间	3/15
    private String realnameCode;//	身份证前端码	剪刀
    public String getMobiletelCode() {
        return mobiletelCode;
    }

    public void setMobiletelCode(String mobiletelCode) {
        this.mobiletelCode = mobiletelCode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getRealnameCode() {
        return realnameCode;
    }

    public void setRealnameCode(String realnameCode) {
        this.realnameCode = realnameCode;
    }


}
