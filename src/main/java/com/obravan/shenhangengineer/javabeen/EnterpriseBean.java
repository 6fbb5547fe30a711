/*
 * Holds a company's certification and approval state as six string fields with plain accessors;
 * the codes stay as text, so callers compare them as strings such as "1" or "2", never as numbers.
 */
package com.obravan.shenhangengineer.javabeen;

/**
 * 企业审核状态
 */
public class EnterpriseBean {

    /**
     * ciMilestoneRelease : 1	里程碑发布 0用户待认证 1企业待认证 2修改待审批
     * ciApprovalStatus : 2	认证审批
     * ciUpdateApprovalStatus : 2	修改审批
     * ciLogoutApprovalStatus : 2	注销审批
     * rbCompanyInfoId :  蓝海企业id
     * ciAuthStatus: 1    负责人是否已认证   1未认证,2已认证
     */
    private String ciMilestoneRelease;
    /**
     * ciApprovalStatus, ciUpdateApprovalStatus and ciLogoutApprovalStatus each hold a separate
     * approval, so one can change without the others, and all three start null.
     */
    private String ciApprovalStatus;
    private String ciUpdateApprovalStatus;
    private String ciLogoutApprovalStatus;
    private String rbCompanyInfoId;
    /**
     * Per the block above, 1 means not yet certified and 2 means certified; because the field is a
     * String, a check like "2".equals(getCiAuthStatus()) also copes with null, while calling
     * equals on the field itself throws when it is null.
     */
    private String ciAuthStatus;

    public String getCiMilestoneRelease() {
        return ciMilestoneRelease;
    }

    public void setCiMilestoneRelease(String ciMilestoneRelease) {
        this.ciMilestoneRelease = ciMilestoneRelease;
    }

    public String getCiApprovalStatus() {
        return ciApprovalStatus;
    }

    public void setCiApprovalStatus(String ciApprovalStatus) {
        this.ciApprovalStatus = ciApprovalStatus;
    }

    public String getCiUpdateApprovalStatus() {
        return ciUpdateApprovalStatus;
    }

    public void setCiUpdateApprovalStatus(String ciUpdateApprovalStatus) {
        this.ciUpdateApprovalStatus = ciUpdateApprovalStatus;
    }

    public String getCiLogoutApprovalStatus() {
        return ciLogoutApprovalStatus;
    }

    public void setCiLogoutApprovalStatus(String ciLogoutApprovalStatus) {
        this.ciLogoutApprovalStatus = ciLogoutApprovalStatus;
    }

    public String getRbCompanyInfoId() {
        return rbCompanyInfoId;
    }

    public void setRbCompanyInfoId(String rbCompanyInfoId) {
        this.rbCompanyInfoId = rbCompanyInfoId;
    }

    public String getCiAuthStatus() {
        return ciAuthStatus;
    }

    public void setCiAuthStatus(String ciAuthStatus) {
        this.ciAuthStatus = ciAuthStatus;
    }
}
