/*
 * Carries one download entry: a flag, a description text and an image address string, each with a
 * plain getter and setter.
 */
package com.obravan.shenhangengineer.javabeen;

/**
 * Description : 下载图片 获取地址  JB结尾的为javabeen
 */

public class DownloadPictureJB {
    /**
     * flag : downTag
     * descripton : 下载
     * url : http://203.0.113.10:8202/image/Other/2016-03-31/08716403-b6e2-4471-900e-464a6cb19df5.jpg
     */

    private String flag;
    /**
     * Spelled descripton as it stands; its getter and setter use the same spelling, so renaming it
     * changes the matching key.
     */
    private String descripton;
    private String url;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    public void setDescripton(String descripton) {
        this.descripton = descripton;
    }

    public String getDescripton() {
        return descripton;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
