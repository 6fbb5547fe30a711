/*
 * A two-field holder for the certificate refresh reply; nothing here compares flag, so callers
 * make the success check themselves.
 */
package com.obravan.shenhangengineer.javabeen;

/**
 * 刷新证书的结果: flag 为 success 时成功, description 为说明
 */
public class RefreshCertJB {

    private String flag;
    private String description;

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
