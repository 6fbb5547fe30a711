/*
 * One account-cancellation reason held as three strings, id, type and remark, with plain getters
 * and setters; being Serializable, it can be put into an Intent or Bundle.
 */
package com.elrevex.smb.newengineer.Bean.mine;

import java.io.Serializable;

/**
 * 注销账号的原因一项；remark 是“其他”里填写的内容
 */
public class ReasonBean implements Serializable {
    private String id;
    private String type;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
