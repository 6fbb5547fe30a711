/*
 * Holds an account and password pair as plain strings, both null until set; the password is kept
 * in this object exactly as given.
 */
package com.elrevex.smb.newengineer.Bean;

/**
 * 环信账号重置后接口返回的 body：新的环信账号和密码
 */
public class HxLoginBean {
    private String account;
    private String password;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
