/*
 * Holds the tip text and its show flag; showFlag is a primitive, so if it is never set it reads
 * false, the same as an explicit false, and the tip is not shown.
 */
package com.elrevex.smb.newengineer.Bean;

/**
 * 地址提示: showFlag 为 true 时在市场页弹出 tip(可含链接的 html)
 */
public class TipsBean {
    private boolean showFlag;
    private String tip;

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
