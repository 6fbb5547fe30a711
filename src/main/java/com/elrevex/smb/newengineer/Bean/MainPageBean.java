/*
 * Holds one app icon button entry: the numeric fields use Integer wrappers, the rest are Strings,
 * and every member is a plain getter and setter pair. Because the wrappers start as null, reading
 * getId, getCodeId, getAppIconButtonId or getAppLocation into an int throws NullPointerException
 * when the value was never set.
 */
package com.elrevex.smb.newengineer.Bean;

public class MainPageBean {
    private Integer codeId;
    /**
     * Despite its name, this field holds a single String, not a List. Turning it into items, if
     * needed, happens outside this class.
     */
    private String appIconButtonInfoList;

    private Integer id;
    private Integer appIconButtonId;
    /**
     * appLocation and locationName are set separately and never checked against each other.
     */
    private Integer appLocation;
    private String locationName;
    private String imgUrl;
    /**
     * Image and word-tone values each have a highlight counterpart. The class only stores both,
     * leaving the choice between them to callers.
     */
    private String highlightImgUrl;
    private String wordTone;
    private String highlightWordTone;
    /**
     * createTime is kept as a String, so no date parsing or time-zone handling happens here.
     */
    private String createTime;

    public Integer getCodeId() {
        return codeId;
    }

    public void setCodeId(Integer codeId) {
        this.codeId = codeId;
    }

    public String getAppIconButtonInfoList() {
        return appIconButtonInfoList;
    }

    public void setAppIconButtonInfoList(String appIconButtonInfoList) {
        this.appIconButtonInfoList = appIconButtonInfoList;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getAppIconButtonId() {
        return appIconButtonId;
    }

    public void setAppIconButtonId(Integer appIconButtonId) {
        this.appIconButtonId = appIconButtonId;
    }

    public Integer getAppLocation() {
        return appLocation;
    }

    public void setAppLocation(Integer appLocation) {
        this.appLocation = appLocation;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getHighlightImgUrl() {
        return highlightImgUrl;
    }

    public void setHighlightImgUrl(String highlightImgUrl) {
        this.highlightImgUrl = highlightImgUrl;
    }

    public String getWordTone() {
        return wordTone;
    }

    public void setWordTone(String wordTone) {
        this.wordTone = wordTone;
    }

    public String getHighlightWordTone() {
        return highlightWordTone;
    }

    public void setHighlightWordTone(String highlightWordTone) {
        this.highlightWordTone = highlightWordTone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
