package com.elrevex.smb.newengineer.Bean;

/**
 * Reply of the WeChat bind check: data is true when the account is bound.
 */
public class WxBindBean {
    private boolean success;
    private String msg;
    private boolean data;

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

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
