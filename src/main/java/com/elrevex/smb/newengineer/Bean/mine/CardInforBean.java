/*
 * Holds the text for a bank card prompt, the body and the labels for its confirm and cancel
 * buttons, each a plain String with no default, so an unset label reads null.
 */
package com.elrevex.smb.newengineer.Bean.mine;

import java.io.Serializable;

/**
 * 银行卡提示框的内容与两个按钮的文字
 */
public class CardInforBean implements Serializable {
    private String content;
    private String affirmButton;
    private String cancelButton;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAffirmButton() {
        return affirmButton;
    }

    public void setAffirmButton(String affirmButton) {
        this.affirmButton = affirmButton;
    }

    public String getCancelButton() {
        return cancelButton;
    }

    public void setCancelButton(String cancelButton) {
        this.cancelButton = cancelButton;
    }
}
