/*
 * Wraps one CodeBean from the lingzhu bean package in rbCompanyAttachmentQR, stored by reference
 * and null until set.
 */
package com.elrevex.smb.newengineer.Bean;

import com.elrevex.smb.newengineer.activity.mine.lingzhu.bean.CodeBean;

public class LoadBean {
    private CodeBean rbCompanyAttachmentQR;

    public CodeBean getRbCompanyAttachmentQR() {
        return rbCompanyAttachmentQR;
    }

    public void setRbCompanyAttachmentQR(CodeBean rbCompanyAttachmentQR) {
        this.rbCompanyAttachmentQR = rbCompanyAttachmentQR;
    }
}
