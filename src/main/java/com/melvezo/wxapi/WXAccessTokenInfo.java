package com.melvezo.wxapi;

/**
 * WeChat's reply to the OAuth access_token and refresh_token requests.
 */
public class WXAccessTokenInfo {
    private String access_token;
    private String refresh_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOpenid() {
        return openid;
    }
}
