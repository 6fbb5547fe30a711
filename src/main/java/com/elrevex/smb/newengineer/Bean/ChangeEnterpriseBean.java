package com.elrevex.smb.newengineer.Bean;

/**
 * A request to change an enterprise's administrator: its id, approval status and the engineer it names.
 */
public class ChangeEnterpriseBean {

    private String id;
    private String approvalStatus;
    private EbEngineer ebEngineer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public EbEngineer getEbEngineer() {
        return ebEngineer;
    }

    public void setEbEngineer(EbEngineer ebEngineer) {
        this.ebEngineer = ebEngineer;
    }
}
