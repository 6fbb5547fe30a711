/*
 * Holds WeChat's error code and message; toString prints both, though only the message has a
 * getter.
 */
package com.melvezo.wxapi;

/**
 * WeChat's error reply: errcode and errmsg.
 */
public class WXErrorInfo {
    private int errcode;
    private String errmsg;

    public String getErrmsg() {
        return errmsg;
    }

    @Override
    public String toString() {
        return "WXErrorInfo{errcode=" + errcode + ", errmsg='" + errmsg + "'}";
    }
}
