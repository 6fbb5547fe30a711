/*
 * Pairs a domain id with a remark as two Strings. Implementing Serializable lets instances go
 * through Java object serialization, which both String fields support.
 */
package com.elrevex.smb.newengineer.Bean;

import java.io.Serializable;

public class SkillTagsBean implements Serializable {

    private String domainId;
    private String nsiRemark;

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getNsiRemark() {
        return nsiRemark;
    }

    public void setNsiRemark(String nsiRemark) {
        this.nsiRemark = nsiRemark;
    }
}
