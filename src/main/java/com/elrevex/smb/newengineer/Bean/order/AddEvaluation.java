/*
 * Holds three strings, addDate, addEvaluateContent and timeLable, with getters and setters; it is
 * Serializable, unlike AddEvaluationBean, which has the same three fields.
 */
package com.elrevex.smb.newengineer.Bean.order;

import java.io.Serializable;

public class AddEvaluation implements Serializable {

    /**
     * addDate is plain text; no date parsing or ordering happens here.
     */
    private String addDate;
    private String addEvaluateContent;
    private String timeLable;

    public String getAddDate() {
        return addDate;
    }

    public String getAddEvaluateContent() {
        return addEvaluateContent;
    }

    public String getTimeLable() {
        return timeLable;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public void setAddEvaluateContent(String addEvaluateContent) {
        this.addEvaluateContent = addEvaluateContent;
    }

    public void setTimeLable(String timeLable) {
        this.timeLable = timeLable;
    }
}
