/*
 * Carries one customer evaluation of an order: its type, date, comment text and look count, all
 * kept as strings without parsing, plus a list of AddEvaluation follow-up entries. The class is
 * Serializable, so the whole object serializes only if every AddEvaluation in the list is
 * Serializable too.
 */
package com.elrevex.smb.newengineer.Bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * 客户对订单的评价
 */
public class EngineerScore implements Serializable {
    private String evaluateType;
    private String evaluateDate;
    private String comment;
    private String lookNum;
    /**
     * Null until set, so callers check it before iterating.
     */
    private List<AddEvaluation> addEvaluation;

    public String getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
    }

    public String getEvaluateDate() {
        return evaluateDate;
    }

    public void setEvaluateDate(String evaluateDate) {
        this.evaluateDate = evaluateDate;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLookNum() {
        return lookNum;
    }

    public void setLookNum(String lookNum) {
        this.lookNum = lookNum;
    }

    public List<AddEvaluation> getAddEvaluation() {
        return addEvaluation;
    }

    public void setAddEvaluation(List<AddEvaluation> addEvaluation) {
        this.addEvaluation = addEvaluation;
    }
}
