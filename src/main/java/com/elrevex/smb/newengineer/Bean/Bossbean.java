/*
 * Carries an access token and its expiry; expires_in is an Integer, so it is null when unset
 * rather than 0, and callers must check before unboxing.
 */
package com.elrevex.smb.newengineer.Bean;

/**
 * 供应商登录令牌
 */
public class Bossbean {
    private String access_token;
    private Integer expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public Integer getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(Integer expires_in) {
        this.expires_in = expires_in;
    }
}
