/*
 * Maps the common outer reply into separate fields; nothing here checks result before body is
 * read, so a caller checks result and then decodes body into the real type itself. Older replies
 * are read through flag and description instead.
 */
package com.elrevex.smb.newengineer.Bean;

/**
 * 接口返回的外层：result 为 success 时 body 中是数据（JSON 文本）
 */
public class BaseBean {
    private String result;
    private String message;
    private String code;
    private String body;
    /**
     * An Integer rather than an int, so an absent value stays null instead of reading as 0;
     * callers check for null before unboxing.
     */
    private Integer approveType;
    /** 旧接口的结果: flag 为 success/fail, description 为说明 */
    private String flag;
    /**
     * A free-text explanation paired with flag; nothing ties it to message, which serves the newer
     * replies.
     */
    private String description;
    /**
     * A string, not a boolean, so callers compare its text.
     */
    private String isHide;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Integer getApproveType() {
        return approveType;
    }

    public void setApproveType(Integer approveType) {
        this.approveType = approveType;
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

    public String getIsHide() {
        return isHide;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }
}
