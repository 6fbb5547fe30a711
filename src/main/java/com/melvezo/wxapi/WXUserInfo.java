package com.melvezo.wxapi;

/**
 * WeChat's userinfo reply; the app keeps the unionid.
 */
public class WXUserInfo {
    private String unionid;

    public String getUnionid() {
        return unionid;
    }
}
