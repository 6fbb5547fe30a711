/*
 * Serves both as an outer answer, whose esdm string holds a list, and as one entry with a creation
 * time, a score type and a score.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 积分明细; esdm 是列表的JSON文本
 */
public class MyJiFenJB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String esdm;
    private String createTime;
    private String scoreType;
    /**
     * The score is a boxed Integer, so a missing score is null. Adding it to an int total without
     * a check throws NullPointerException.
     */
    private Integer score;

    public String getEsdm() {
        return esdm;
    }

    public void setEsdm(String esdm) {
        this.esdm = esdm;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getScoreType() {
        return scoreType;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }
}
