/*
 * Carries a sub-account list: a result flag and message as text, and body, a list of BodyBean
 * entries with one per account. The outer class and BodyBean both implement Serializable, so the
 * whole object can go through Java serialization as long as the list held in body is serializable
 * too.
 */
package com.elrevex.smb.newengineer.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 子账号列表
 */
public class TaccountCheckBean implements Serializable {
    private String result;
    private String message;
    /**
     * The getter hands back the same list that was set, not a copy, so changes made through it
     * show in this object; if it was never set it stays null.
     */
    private List<BodyBean> body;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {
        private String loginName;
        private String phonenumber;
        private String fullName;
        private String employeeId;

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getPhonenumber() {
            return phonenumber;
        }

        public void setPhonenumber(String phonenumber) {
            this.phonenumber = phonenumber;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }
    }
}
