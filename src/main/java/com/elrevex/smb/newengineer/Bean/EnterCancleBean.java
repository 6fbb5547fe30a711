/*
 * Holds a shop deregistration record: create and update timestamps, an approval remark, cancel
 * reasons, submit and audit dates, two flags about outstanding schedules, and a list of
 * attachments. Every member is a plain field with a getter and setter; nothing is computed,
 * validated or defaulted, so the object fields stay null until set. The sample block above the
 * fields shows the text formats the strings are expected to carry.
 */
package com.elrevex.smb.newengineer.Bean;

import java.util.List;

public class EnterCancleBean {

    /**
     * createTime : 2016-09-28 09:58:12
     * updateTime : 2016-09-28 09:58:12
     * approvalRemark : 店铺注销审批信息
     * ciCanceledReason : 店铺注销原因
     * uciRemark : 移动通知信息
     * unFinishedSchedule : true
     * undeliveredSchedule : false
     * id : ac45589f9ad54abc84abd6f6ee360bbe
     * rbCompanyInfoId : 2093224ca2ce43a38c58a87be985c9a9
     * uciCancelReason : 注销原因
     * uciSubmitTime : 2016-09-28
     * uciAuditTime : 2016-09-28
     * logoutAttachmentList : [{"updateTime":"2016-09-28 09:58:12","lcType":"固定值","lcName":"固定值","createTime":"2016-09-28 09:58:12"}]
     */

    private String createTime;
    private String updateTime;
    private String approvalRemark;
    private String ciCanceledReason;
    private String uciRemark;
    /**
     * Primitive booleans default to false when never set, so an absent value reads the same as an
     * explicit false; the sample has unFinishedSchedule true and undeliveredSchedule false.
     */
    private boolean unFinishedSchedule;
    private boolean undeliveredSchedule;
    private String id;
    private String rbCompanyInfoId;
    /**
     * Separate from ciCanceledReason above; the two reasons are stored independently, and neither
     * is derived from the other.
     */
    private String uciCancelReason;
    /**
     * In the sample, the submit and audit times hold only a date, while createTime and updateTime
     * also carry a time of day; all four are kept as unparsed strings.
     */
    private String uciSubmitTime;
    private String uciAuditTime;
    /**
     * In the sample, each attachment carries a type, a name and create/update times; the list
     * reference is stored and returned as given and stays null if never set.
     */
    private List<FileBean> logoutAttachmentList;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getApprovalRemark() {
        return approvalRemark;
    }

    public void setApprovalRemark(String approvalRemark) {
        this.approvalRemark = approvalRemark;
    }

    public String getCiCanceledReason() {
        return ciCanceledReason;
    }

    public void setCiCanceledReason(String ciCanceledReason) {
        this.ciCanceledReason = ciCanceledReason;
    }

    public String getUciRemark() {
        return uciRemark;
    }

    public void setUciRemark(String uciRemark) {
        this.uciRemark = uciRemark;
    }

    /**
     * The boolean getters use the is- prefix, which is the form that JavaBean-style property
     * readers expect for a primitive boolean.
     */
    public boolean isUnFinishedSchedule() {
        return unFinishedSchedule;
    }

    public void setUnFinishedSchedule(boolean unFinishedSchedule) {
        this.unFinishedSchedule = unFinishedSchedule;
    }

    public boolean isUndeliveredSchedule() {
        return undeliveredSchedule;
    }

    public void setUndeliveredSchedule(boolean undeliveredSchedule) {
        this.undeliveredSchedule = undeliveredSchedule;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRbCompanyInfoId() {
        return rbCompanyInfoId;
    }

    public void setRbCompanyInfoId(String rbCompanyInfoId) {
        this.rbCompanyInfoId = rbCompanyInfoId;
    }

    public String getUciSubmitTime() {
        return uciSubmitTime;
    }

    public void setUciSubmitTime(String uciSubmitTime) {
        this.uciSubmitTime = uciSubmitTime;
    }

    public String getUciCancelReason() {
        return uciCancelReason;
    }

    public void setUciCancelReason(String uciCancelReason) {
        this.uciCancelReason = uciCancelReason;
    }

    public List<FileBean> getLogoutAttachmentList() {
        return logoutAttachmentList;
    }

    public void setLogoutAttachmentList(List<FileBean> logoutAttachmentList) {
        this.logoutAttachmentList = logoutAttachmentList;
    }

    public String getUciAuditTime() {
        return uciAuditTime;
    }

    public void setUciAuditTime(String uciAuditTime) {
        this.uciAuditTime = uciAuditTime;
    }
}
