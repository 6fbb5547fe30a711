/*
 * Holds one record of an engineer's history: an operation type string and a creation time string,
 * both stored and returned unchanged.
 */
package com.elrevex.smb.newengineer.Bean;

/**
 *  个人中心工程师信息
 */

public class PersonalEngineerInfoBean {

    private String eiOperationType; //记录类型
    private String createTime;

    public String getEiOperationType() {
        return eiOperationType;
    }

    public void setEiOperationType(String eiOperationType) {
        this.eiOperationType = eiOperationType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
