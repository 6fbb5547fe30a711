/*
 * Holds the same three strings as AddEvaluation, with getters and setters. It does not implement
 * Serializable, so an instance cannot go through Java serialization.
 */
package com.elrevex.smb.newengineer.Bean.order;

public class AddEvaluationBean {

    /**
     * Setters store values unchanged, so null or empty content is accepted.
     */
    private String addEvaluateContent;
    private String addDate;
    private String timeLable;

    public String getAddEvaluateContent() {
        return addEvaluateContent;
    }

    public void setAddEvaluateContent(String addEvaluateContent) {
        this.addEvaluateContent = addEvaluateContent;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getTimeLable() {
        return timeLable;
    }

    public void setTimeLable(String timeLable) {
        this.timeLable = timeLable;
    }
}
