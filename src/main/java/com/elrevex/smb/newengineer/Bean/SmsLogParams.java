/*
 * Groups the three text values that are serialized together into one JSON text. Each is set
 * separately, and none has a default.
 */
package com.elrevex.smb.newengineer.Bean;

/**
 * 短信验证码/微信登录的参数，转成 JSON 后作为 username 传给登录接口
 */
public class SmsLogParams {
    private String loginType;
    private String userType;
    /**
     * This inner field is separate from the login call's username argument, which receives the
     * whole object as JSON.
     */
    private String username;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
