/*
 * A reply wrapper whose body is a list of HuanxinUserBean rather than text; the list is null until
 * set and may be empty, so callers check both before indexing into it.
 */
package com.elrevex.smb.newengineer.Bean;

import java.util.List;

/**
 * 环信用户查询结果
 */
public class HuanxinBean {
    private String result;
    private String message;
    private List<HuanxinUserBean> body;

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

    public List<HuanxinUserBean> getBody() {
        return body;
    }

    public void setBody(List<HuanxinUserBean> body) {
        this.body = body;
    }
}
