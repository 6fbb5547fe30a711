/*
 * Pairs a dictionary code and name with a check flag that is false on each new instance; the flag
 * is local state and changes only through setCheck.
 */
package com.elrevex.smb.newengineer.Bean;

/**
 * 字典项（编码 diCode、名称 diName），check 为界面上的选中状态
 */
public class CodeBean {
    private String diCode;
    private String diName;
    private boolean check;

    public String getDiCode() {
        return diCode;
    }

    public void setDiCode(String diCode) {
        this.diCode = diCode;
    }

    public String getDiName() {
        return diName;
    }

    public void setDiName(String diName) {
        this.diName = diName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
