/*
 * Carries the reply of the profile preview call: a result code and message as text, and a body
 * parsed into a PreviewTwoBean, with plain accessors.
 */
package com.elrevex.smb.newengineer.Bean;

/**
 * 个人主页预览接口返回
 */
public class PreviewOneBean {
    private String result;
    private String message;
    /**
     * Null when the reply has no body. Check it before reading any profile field.
     */
    private PreviewTwoBean body;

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

    public PreviewTwoBean getBody() {
        return body;
    }

    public void setBody(PreviewTwoBean body) {
        this.body = body;
    }
}
