/*
 * Holds one advertisement entry as five strings: title, ddBannerShow, image URL, contentRole and a
 * link URL. Each has a plain getter and setter.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 工单市场的广告
 */
public class GongDanShiChangAdvertisingJB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    /**
     * ddBannerShow and contentRole are free strings rather than booleans or enums. Any comparison
     * against them must use equals on the exact text and must handle null.
     */
    private String ddBannerShow;
    private String imagesUrl;
    private String contentRole;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDdBannerShow() {
        return ddBannerShow;
    }

    public void setDdBannerShow(String ddBannerShow) {
        this.ddBannerShow = ddBannerShow;
    }

    public String getImagesUrl() {
        return imagesUrl;
    }

    public void setImagesUrl(String imagesUrl) {
        this.imagesUrl = imagesUrl;
    }

    public String getContentRole() {
        return contentRole;
    }

    public void setContentRole(String contentRole) {
        this.contentRole = contentRole;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
