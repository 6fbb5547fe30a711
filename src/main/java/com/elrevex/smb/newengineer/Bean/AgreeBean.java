/*
 * Holds one agreement entry as four strings: a title, a show type, the content text and a content
 * URL, each with a plain getter and setter.
 */
package com.elrevex.smb.newengineer.Bean;

public class AgreeBean {
    private String pmiTitle;//	标题协议标题如:注册协议	是
    private String pmiShowType;//	pmiShowType	是

    public String getPmiTitle() {
        return pmiTitle;
    }

    public void setPmiTitle(String pmiTitle) {
        this.pmiTitle = pmiTitle;
    }

    public String getPmiShowType() {
        return pmiShowType;
    }

    public void setPmiShowType(String pmiShowType) {
        this.pmiShowType = pmiShowType;
    }

    public String getPmiContent() {
        return pmiContent;
    }

    public void setPmiContent(String pmiContent) {
        this.pmiContent = pmiContent;
    }

    public String getPmiContentUrl() {
        return pmiContentUrl;
    }

    public void setPmiContentUrl(String pmiContentUrl) {
        this.pmiContentUrl = pmiContentUrl;
    }

    /**
     * These fields are declared after their accessors; Java field order has no effect on
     * behaviour, so they can be moved freely.
     */
    private String pmiContent;//内容如：注册协议内容	是
    private String pmiContentUrl;//	pmiContentUrl	是
}
