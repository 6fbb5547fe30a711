/*
 * One item of a completion sheet: its name, required count, required flag, remarks and creation
 * time, plus two lists that arrive as JSON text and a showList of UpWandBean objects for display.
 * The raw text lists and showList are separate fields; setting one never updates the other, so
 * callers parse the text and fill showList themselves.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;
import java.util.List;

/**
 * 完工单项; picList、qoOrderSchProcessAttaVoList 是列表的JSON文本
 */
public class WandianBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String deliverableName;
    /**
     * Boxed Integer, may be null; unboxing it without a check throws.
     */
    private Integer deliverableCount;
    /**
     * The required flag is text, not a boolean; callers compare its string value.
     */
    private String isRequired;
    private String remarks;
    /**
     * JSON text rather than a parsed list; callers must parse it and handle null or empty text
     * before use.
     */
    private String picList;
    private String qoOrderSchProcessAttaVoList;
    /**
     * Parsed, displayable form of the attachments, kept beside the raw text fields.
     */
    private List<UpWandBean> showList;
    /**
     * Creation time kept as text, not parsed here.
     */
    private String createTimeStr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeliverableName() {
        return deliverableName;
    }

    public void setDeliverableName(String deliverableName) {
        this.deliverableName = deliverableName;
    }

    public Integer getDeliverableCount() {
        return deliverableCount;
    }

    public void setDeliverableCount(Integer deliverableCount) {
        this.deliverableCount = deliverableCount;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(String isRequired) {
        this.isRequired = isRequired;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPicList() {
        return picList;
    }

    public void setPicList(String picList) {
        this.picList = picList;
    }

    public String getQoOrderSchProcessAttaVoList() {
        return qoOrderSchProcessAttaVoList;
    }

    public void setQoOrderSchProcessAttaVoList(String qoOrderSchProcessAttaVoList) {
        this.qoOrderSchProcessAttaVoList = qoOrderSchProcessAttaVoList;
    }

    public List<UpWandBean> getShowList() {
        return showList;
    }

    public void setShowList(List<UpWandBean> showList) {
        this.showList = showList;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
