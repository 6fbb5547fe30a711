/*
 * Serializable entry with an image address, a target address and a title, each kept as a raw
 * string.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 直通车
 */
public class ThroughTrainJB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String imgUrl;
    /**
     * Kept separate from imgUrl: one is the picture to show, the other the address the entry leads
     * to.
     */
    private String url;
    private String title;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
