/*
 * Holds one entry's ids, title, contantMail, canContant, describeInfo, describePhoto, isAnswer and
 * date strings, plus a list of info records. Each info record carries a request date, a request
 * type, info text and a photo string. Getters and setters store and return references without
 * checks or copies, so unset fields read as null. The class and its static nested
 * YourAdviceInfoBean both implement Serializable, so a whole entry with its info list can be
 * serialized, provided the list implementation placed in infoList is serializable too.
 */
package com.elrevex.smb.newengineer.Bean;

import java.io.Serializable;
import java.util.List;

public class YourAdviceBody2Bean implements Serializable {
    private String adviceId;
    private String userId;
    /**
     * createDate and lasterUpdateTime are plain strings; no format is checked or converted here.
     */
    private String createDate;
    private String adviceTitle;
    private String contantMail;
    private String canContant;
    private String describeInfo;
    private String describePhoto;
    /**
     * isAnswer is a string, not a boolean, so callers compare its text, and an unset value is
     * null.
     */
    private String isAnswer;
    private String lasterUpdateTime;
    /**
     * The elements use the static nested type below, so they can be created on their own; the list
     * itself is kept as given.
     */
    private List<YourAdviceInfoBean> infoList;

    public List<YourAdviceInfoBean> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<YourAdviceInfoBean> infoList) {
        this.infoList = infoList;
    }

    public String getAdviceId() {
        return adviceId;
    }

    public void setAdviceId(String adviceId) {
        this.adviceId = adviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getAdviceTitle() {
        return adviceTitle;
    }

    public void setAdviceTitle(String adviceTitle) {
        this.adviceTitle = adviceTitle;
    }

    public String getContantMail() {
        return contantMail;
    }

    public void setContantMail(String contantMail) {
        this.contantMail = contantMail;
    }

    public String getCanContant() {
        return canContant;
    }

    public void setCanContant(String canContant) {
        this.canContant = canContant;
    }

    public String getDescribeInfo() {
        return describeInfo;
    }

    public void setDescribeInfo(String describeInfo) {
        this.describeInfo = describeInfo;
    }

    public String getDescribePhoto() {
        return describePhoto;
    }

    public void setDescribePhoto(String describePhoto) {
        this.describePhoto = describePhoto;
    }

    public String getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(String isAnswer) {
        this.isAnswer = isAnswer;
    }

    public String getLasterUpdateTime() {
        return lasterUpdateTime;
    }

    public void setLasterUpdateTime(String lasterUpdateTime) {
        this.lasterUpdateTime = lasterUpdateTime;
    }

    /**
     * Declared static, so it has no hidden reference to an outer object and can be created with
     * new YourAdviceBody2Bean.YourAdviceInfoBean(). The inner body type in YourAdvice2Bean refers
     * to this class by its full name.
     */
    public static class YourAdviceInfoBean implements Serializable {


        private String requestDate;
        private String requestType;
        private String adviceInfo;
        private String advicePhoto;

        public String getAdviceInfo() {
            return adviceInfo;
        }

        public void setAdviceInfo(String adviceInfo) {
            this.adviceInfo = adviceInfo;
        }

        public String getRequestDate() {
            return requestDate;
        }

        public void setRequestDate(String requestDate) {
            this.requestDate = requestDate;
        }

        public String getRequestType() {
            return requestType;
        }

        public void setRequestType(String requestType) {
            this.requestType = requestType;
        }

        public String getAdvicePhoto() {
            return advicePhoto;
        }

        public void setAdvicePhoto(String advicePhoto) {
            this.advicePhoto = advicePhoto;
        }
    }
}
