/*
 * Holds a status flag and two image address strings with plain getters and setters. The class is
 * not Serializable, and nothing here ties the flag's value to whether either address is set.
 */
package com.obravan.shenhangengineer.javabeen;

/**
 * 身份证图片的地址: flag 为 success/error, idF 正面, idB 反面
 */
public class DownloadIdcardPictureJB {

    private String flag;
    private String idF;
    private String idB;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getIdF() {
        return idF;
    }

    public void setIdF(String idF) {
        this.idF = idF;
    }

    public String getIdB() {
        return idB;
    }

    public void setIdB(String idB) {
        this.idB = idB;
    }
}
