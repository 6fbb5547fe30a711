/*
 * Mutable holder of four string fields, each with a plain getter and setter. No field is
 * validated, so any of them may be null until set.
 */
package com.obravan.shenhangengineer.biz;

/**
 * 接口返回的结果
 */
public class JsonObjectBiz {

    private String result;
    private String message;
    private String flag;
    private String description;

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

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
