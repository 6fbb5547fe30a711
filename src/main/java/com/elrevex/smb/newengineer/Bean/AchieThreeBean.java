/*
 * Carries one work-order evaluation as string fields plus a list of follow-up evaluations. Scores,
 * the date and the count are all plain text, so callers parse them themselves and must handle null
 * or non-numeric values. The class is Serializable, but serializing an instance whose
 * addEvaluation list has items works only if AddEvaluation is itself serializable.
 */
package com.elrevex.smb.newengineer.Bean;

import com.elrevex.smb.newengineer.Bean.order.AddEvaluation;

import java.io.Serializable;
import java.util.List;

/**
 * 客户对工单的评价
 */
public class AchieThreeBean implements Serializable {
    private String orderId;
    private String evaluateType;
    private String evaluateDate;
    private String comment;
    private String satisfaction;
    private String speciality;
    /**
     * Kept as a string like the other numbers here; a caller needing a count must parse it.
     */
    private String lookNum;
    /**
     * Null until set; the getter returns the same list, so changes made through it change this
     * bean.
     */
    private List<AddEvaluationBean> addEvaluation;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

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

    public String getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(String satisfaction) {
        this.satisfaction = satisfaction;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getLookNum() {
        return lookNum;
    }

    public void setLookNum(String lookNum) {
        this.lookNum = lookNum;
    }

    public List<AddEvaluationBean> getAddEvaluation() {
        return addEvaluation;
    }

    public void setAddEvaluation(List<AddEvaluationBean> addEvaluation) {
        this.addEvaluation = addEvaluation;
    }

    /**
     * 追评，字段同 AddEvaluation
     */
    public static class AddEvaluationBean extends AddEvaluation {
    }
}
