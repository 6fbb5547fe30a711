/*
 * Holds one entry's adviceId, userId, title, canContant, isAnswer, creation date and update date
 * strings, plus a list of YourAdviceInfoBean records. Each field sits behind a getter and setter
 * that store and return the value as given. It has the same fields as the inner body type of
 * YourAdviceBean, but it is top-level, so it can be created without an enclosing object.
 */
package com.elrevex.smb.newengineer.Bean;

import java.util.List;

public class YourAdviceBodyBean {

    private String adviceId;
    private String userId;
    private String createDate;
    private String adviceTitle;
    private String canContant;
    /**
     * isAnswer and canContant are strings, so callers compare text rather than a boolean.
     */
    private String isAnswer;
    private String lasterUpdateTime;
    /**
     * Stored as passed rather than copied; it is null until setInfoList runs.
     */
    private List<YourAdviceInfoBean> infoList;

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

    public String getCanContant() {
        return canContant;
    }

    public void setCanContant(String canContant) {
        this.canContant = canContant;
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

    public List<YourAdviceInfoBean> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<YourAdviceInfoBean> infoList) {
        this.infoList = infoList;
    }


}
