/*
 * Holds the outer wrapper of a supplier reply: a success flag, a message and the payload as text,
 * with plain accessors.
 */
package com.elrevex.smb.newengineer.Bean;

/**
 * 供应商接口返回的外层：success 为 true 时 data 中是数据（JSON 文本）
 */
public class SupplyBean {
    /**
     * A primitive boolean, so it defaults to false when the source omits it. A missing flag
     * therefore reads as failure.
     */
    private boolean success;
    private String msg;
    /**
     * Raw text. The caller must parse it into its target type, and it may be null when success is
     * false.
     */
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
