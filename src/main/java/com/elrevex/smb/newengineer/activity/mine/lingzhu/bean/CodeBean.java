/*
 * Holds two string values, caFileUrl and url, with plain getters and setters and no logic around
 * them.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.bean;

public class CodeBean {

    private String caFileUrl;
    private String url;

    public String getCaFileUrl() {
        return caFileUrl;
    }

    public void setCaFileUrl(String caFileUrl) {
        this.caFileUrl = caFileUrl;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
