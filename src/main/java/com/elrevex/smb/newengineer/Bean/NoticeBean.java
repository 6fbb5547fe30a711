/*
 * One type serves both the list reply and its items. In an outer instance, the item fields stay
 * null, and in an item, the outer fields stay null. Getting items needs two parses: the reply
 * first, then the text in body.
 */
package com.elrevex.smb.newengineer.Bean;

/**
 * A notice or activity message. The list reply has result, message, messageSum and a body holding the JSON array of the items; each item has the other fields (isRead "0" unread, "1" read).
 */
public class NoticeBean {
    private String result;
    private String message;
    /**
     * This is kept as text even though its name reads like a count. Parse it before comparing it
     * as a number. A null or empty value throws.
     */
    private String messageSum;
    /**
     * Plain String, not a list. Nothing in this class turns it into items, so the caller must run
     * a second JSON parse on it.
     */
    private String body;
    private String id;
    private String title;
    private String context;
    private String imgUrl;
    private String url;
    private String updateTime;
    /**
     * Compare with equals("0") or equals("1"), not ==. A null here matches neither state.
     */
    private String isRead;
    /**
     * A boxed Integer, unlike the String fields, so it is null when the source omits it. Unboxing
     * a null into an int throws NullPointerException.
     */
    private Integer messageFlag;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageSum() {
        return messageSum;
    }

    public void setMessageSum(String messageSum) {
        this.messageSum = messageSum;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public Integer getMessageFlag() {
        return messageFlag;
    }

    public void setMessageFlag(Integer messageFlag) {
        this.messageFlag = messageFlag;
    }
}
