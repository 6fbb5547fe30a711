/*
 * Holds one enterprise record as a plain, mutable data holder. Every field is private, starts as
 * null (readAgreement starts as false), and is read and written only through its matching getter
 * and setter, with no validation, conversion or cross-field logic. Many fields come in pairs that
 * share a name after a uci or ci prefix, such as uciName and ciName, or uciOfficeAddress and
 * ciOfficeAddress. Each side of a pair is stored on its own and never copied into the other.
 * Lists, the bank account and file objects are held by reference. No order of calls is required,
 * and any getter called before its setter returns null.
 */
package com.elrevex.smb.newengineer.Bean;

import com.obravan.shenhangengineer.javabeen.BankBean;
import com.obravan.shenhangengineer.javabeen.RegionBean;

import java.util.List;

/**
 * Field groups are scattered through the class, and some sit after the accessors that use them.
 * Java allows fields to be declared anywhere in the class body, so this ordering has no effect on
 * behaviour.
 */
public class EnterpriseBean {
    /**
     * Status values are raw Strings. This class defines no set of allowed codes, so callers must
     * compare them against whatever values the data source sends; a status that was never set is
     * null.
     */
    private String realNameChangeStatus;
    /**
     * List of SkillTagsBean items. It may be null or empty, so readers should check both before
     * iterating.
     */
    private List<SkillTagsBean> skillInfoList;
    /**
     * Paired by name with logoutCompanyStatus further down, but the class does not tie the two
     * together, so each must be set on its own.
     */
    private String logoutCompanyApplyId;
    private String domainName;
    private String serviceZoneName;
    /**
     * Nested RgProtocolMissiveInfo object held by reference. The bean creates no default instance,
     * so it stays null unless set.
     */
    private RgProtocolMissiveInfo rgProtocolMissiveInfo;

    /**
     * The uci-prefixed fields mirror many of the ci-prefixed fields in the basic-information group
     * below. Both sets are kept side by side, and reading one never falls back to the other when
     * it is null.
     */
    private String uciIntroduction;
    private String uciOfficeAddressLocation;
    private String uciOfficeAddress;
    /**
     * The technician count is a String, not a number, and uciTechnicianCountName is a separate
     * field. Changing one leaves the other unchanged, so both must be set together to stay
     * consistent.
     */
    private String uciTechnicianCount;
    private String uciApprovalStatus;
    private String uciTechnicianCountName;
    private String  uciName;
    /**
     * This flag is a String rather than a boolean, so its accepted forms depend on the source
     * data, not on this class.
     */
    private String  uciLegalPersonFlag;
    private String id;

    /**
     * attachmentList and companyAttachmentList both hold FileBean items but are separate lists,
     * and setting one does not fill the other.
     */
    private List<FileBean> attachmentList;
    /**
     * RegionBean entries come from another package, and serviceZoneName is a separate String.
     * Neither is derived from the other.
     */
    private List<RegionBean> serviceZoneList;

    public String getRealNameChangeStatus() {
        return realNameChangeStatus;
    }

    public void setRealNameChangeStatus(String realNameChangeStatus) {
        this.realNameChangeStatus = realNameChangeStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this bean.
     */
    public List<SkillTagsBean> getSkillInfoList() {
        return skillInfoList;
    }

    /**
     * Keeps the caller's list instance, so later changes the caller makes to that list show up
     * here. Passing null clears the field.
     */
    public void setSkillInfoList(List<SkillTagsBean> skillInfoList) {
        this.skillInfoList = skillInfoList;
    }

    public String getLogoutCompanyApplyId() {
        return logoutCompanyApplyId;
    }

    public void setLogoutCompanyApplyId(String logoutCompanyApplyId) {
        this.logoutCompanyApplyId = logoutCompanyApplyId;
    }

    public RgProtocolMissiveInfo getRgProtocolMissiveInfo() {
        return rgProtocolMissiveInfo;
    }

    public void setRgProtocolMissiveInfo(RgProtocolMissiveInfo rgProtocolMissiveInfo) {
        this.rgProtocolMissiveInfo = rgProtocolMissiveInfo;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getServiceZoneName() {
        return serviceZoneName;
    }

    public void setServiceZoneName(String serviceZoneName) {
        this.serviceZoneName = serviceZoneName;
    }

    public String getUciTechnicianCountName() {
        return uciTechnicianCountName;
    }

    public void setUciTechnicianCountName(String uciTechnicianCountName) {
        this.uciTechnicianCountName = uciTechnicianCountName;
    }

    public String getUciApprovalStatus() {
        return uciApprovalStatus;
    }

    public void setUciApprovalStatus(String uciApprovalStatus) {
        this.uciApprovalStatus = uciApprovalStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<FileBean> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<FileBean> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public List<RegionBean> getServiceZoneList() {
        return serviceZoneList;
    }

    public void setServiceZoneList(List<RegionBean> serviceZoneList) {
        this.serviceZoneList = serviceZoneList;
    }


    //基本信息
    private String rbCompanyInfoId;
    /**
     * Basic-information fields. Each ci-prefixed value has no default and stays null until its
     * setter runs.
     */
    private String ciName;
    private String ciOfficeAddressLocation;
    private String ciOfficeAddress;
    private String eiCode;
    private String ciIntroduction;
    private String ciLegalPersonFlag;
    /**
     * Three separate process ids sit next to three separate status fields (ciApprovalStatus,
     * ciUpdateApprovalStatus, ciLogoutApprovalStatus). They are matched only by name, and setting
     * one never changes another.
     */
    private String ciCompanyApprovalProcessId;
    private String ciCompanyUpdateApprovalProcessId;
    private String ciCompanyLogoutApprovalProcessId;
    private String ciApprovalStatus;
    private String ciUpdateApprovalStatus ;
    private String ciLogoutApprovalStatus;
    /**
     * Invoice type and tax rate each appear twice, once as a code and once as a Name string. The
     * two are independent, so code and name must be updated together to stay in step.
     */
    private String ciAvailableInvoiceTypeName;
    private String ciAvailableInvoiceTaxRateName;
    private String ciAvailableInvoiceType;
    private String ciAvailableInvoiceTaxRate;
    private String ciCanceledStatus;
    /**
     * The count is held as a String, so arithmetic or comparison requires the caller to parse it
     * first, and parsing a null or non-numeric value fails there, not here.
     */
    private String ciTechnicianCount;
    private String ciTechnicianCountName;
    private String ciAuthStatus;
    /**
     * rbEngineerInfoId is declared in this group, but its accessors sit near the end of the class.
     */
    private String rbEngineerInfoId;
    /**
     * BankBean from another package, stored by reference; changes made through the returned object
     * affect this bean.
     */
    private BankBean rbBankAccount;
    /**
     * A single logo file, held apart from companyAttachmentList.
     */
    private FileBean companyLogoAttachment;
    //附件信息
    private List<FileBean> companyAttachmentList;

    /**
     * Primitive boolean, so it starts as false rather than null and cannot represent an unknown
     * state. Its getter is isReadAgreement, following JavaBeans naming for boolean properties.
     */
    private boolean readAgreement;
    private String agreementCode;
    public String getRbCompanyInfoId() {
        return rbCompanyInfoId;
    }

    public void setRbCompanyInfoId(String rbCompanyInfoId) {
        this.rbCompanyInfoId = rbCompanyInfoId;
    }

    public String getUciIntroduction() {
        return uciIntroduction;
    }

    public void setUciIntroduction(String uciIntroduction) {
        this.uciIntroduction = uciIntroduction;
    }

    public String getUciOfficeAddressLocation() {
        return uciOfficeAddressLocation;
    }

    public void setUciOfficeAddressLocation(String uciOfficeAddressLocation) {
        this.uciOfficeAddressLocation = uciOfficeAddressLocation;
    }

    public String getUciOfficeAddress() {
        return uciOfficeAddress;
    }

    public void setUciOfficeAddress(String uciOfficeAddress) {
        this.uciOfficeAddress = uciOfficeAddress;
    }

    public String getUciTechnicianCount() {
        return uciTechnicianCount;
    }

    public void setUciTechnicianCount(String uciTechnicianCount) {
        this.uciTechnicianCount = uciTechnicianCount;
    }

    /**
     * Returns the same BankBean instance that was set, or null if none was.
     */
    public BankBean getRbBankAccount() {
        return rbBankAccount;
    }

    public void setRbBankAccount(BankBean rbBankAccount) {
        this.rbBankAccount = rbBankAccount;
    }

    public FileBean getCompanyLogoAttachment() {
        return companyLogoAttachment;
    }

    public void setCompanyLogoAttachment(FileBean companyLogoAttachment) {
        this.companyLogoAttachment = companyLogoAttachment;
    }

    /**
     * Returns the live list, so edits by the caller change the stored attachments.
     */
    public List<FileBean> getCompanyAttachmentList() {
        return companyAttachmentList;
    }

    public void setCompanyAttachmentList(List<FileBean> companyAttachmentList) {
        this.companyAttachmentList = companyAttachmentList;
    }

    /**
     * Returns false for a bean whose setter was never called, because the field is primitive.
     */
    public boolean isReadAgreement() {
        return readAgreement;
    }

    public void setReadAgreement(boolean readAgreement) {
        this.readAgreement = readAgreement;
    }

    public String getAgreementCode() {
        return agreementCode;
    }

    public void setAgreementCode(String agreementCode) {
        this.agreementCode = agreementCode;
    }

    public String getUciName() {
        return uciName;
    }

    public void setUciName(String uciName) {
        this.uciName = uciName;
    }

    public String getUciLegalPersonFlag() {
        return uciLegalPersonFlag;
    }

    public void setUciLegalPersonFlag(String uciLegalPersonFlag) {
        this.uciLegalPersonFlag = uciLegalPersonFlag;
    }

    public String getCiName() {
        return ciName;
    }

    public void setCiName(String ciName) {
        this.ciName = ciName;
    }

    public String getCiOfficeAddressLocation() {
        return ciOfficeAddressLocation;
    }

    public void setCiOfficeAddressLocation(String ciOfficeAddressLocation) {
        this.ciOfficeAddressLocation = ciOfficeAddressLocation;
    }

    public String getCiOfficeAddress() {
        return ciOfficeAddress;
    }

    public void setCiOfficeAddress(String ciOfficeAddress) {
        this.ciOfficeAddress = ciOfficeAddress;
    }

    public String getEiCode() {
        return eiCode;
    }

    public void setEiCode(String eiCode) {
        this.eiCode = eiCode;
    }

    public String getCiIntroduction() {
        return ciIntroduction;
    }

    public void setCiIntroduction(String ciIntroduction) {
        this.ciIntroduction = ciIntroduction;
    }

    public String getCiLegalPersonFlag() {
        return ciLegalPersonFlag;
    }

    public void setCiLegalPersonFlag(String ciLegalPersonFlag) {
        this.ciLegalPersonFlag = ciLegalPersonFlag;
    }

    public String getCiCompanyApprovalProcessId() {
        return ciCompanyApprovalProcessId;
    }

    public void setCiCompanyApprovalProcessId(String ciCompanyApprovalProcessId) {
        this.ciCompanyApprovalProcessId = ciCompanyApprovalProcessId;
    }

    public String getCiCompanyUpdateApprovalProcessId() {
        return ciCompanyUpdateApprovalProcessId;
    }

    public void setCiCompanyUpdateApprovalProcessId(String ciCompanyUpdateApprovalProcessId) {
        this.ciCompanyUpdateApprovalProcessId = ciCompanyUpdateApprovalProcessId;
    }

    public String getCiCompanyLogoutApprovalProcessId() {
        return ciCompanyLogoutApprovalProcessId;
    }

    public void setCiCompanyLogoutApprovalProcessId(String ciCompanyLogoutApprovalProcessId) {
        this.ciCompanyLogoutApprovalProcessId = ciCompanyLogoutApprovalProcessId;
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

    public String getCiAvailableInvoiceTypeName() {
        return ciAvailableInvoiceTypeName;
    }

    public void setCiAvailableInvoiceTypeName(String ciAvailableInvoiceTypeName) {
        this.ciAvailableInvoiceTypeName = ciAvailableInvoiceTypeName;
    }

    public String getCiAvailableInvoiceTaxRateName() {
        return ciAvailableInvoiceTaxRateName;
    }

    public void setCiAvailableInvoiceTaxRateName(String ciAvailableInvoiceTaxRateName) {
        this.ciAvailableInvoiceTaxRateName = ciAvailableInvoiceTaxRateName;
    }

    public String getCiAvailableInvoiceType() {
        return ciAvailableInvoiceType;
    }

    public void setCiAvailableInvoiceType(String ciAvailableInvoiceType) {
        this.ciAvailableInvoiceType = ciAvailableInvoiceType;
    }

    public String getCiAvailableInvoiceTaxRate() {
        return ciAvailableInvoiceTaxRate;
    }

    public void setCiAvailableInvoiceTaxRate(String ciAvailableInvoiceTaxRate) {
        this.ciAvailableInvoiceTaxRate = ciAvailableInvoiceTaxRate;
    }

    public String getCiCanceledStatus() {
        return ciCanceledStatus;
    }

    public void setCiCanceledStatus(String ciCanceledStatus) {
        this.ciCanceledStatus = ciCanceledStatus;
    }

    public String getCiTechnicianCount() {
        return ciTechnicianCount;
    }

    public void setCiTechnicianCount(String ciTechnicianCount) {
        this.ciTechnicianCount = ciTechnicianCount;
    }

    public String getCiTechnicianCountName() {
        return ciTechnicianCountName;
    }

    public void setCiTechnicianCountName(String ciTechnicianCountName) {
        this.ciTechnicianCountName = ciTechnicianCountName;
    }

    public String getCiAuthStatus() {
        return ciAuthStatus;
    }

    public void setCiAuthStatus(String ciAuthStatus) {
        this.ciAuthStatus = ciAuthStatus;
    }

    //发票信息变更
    private String invoiceChangeStatus;
    /**
     * Apply id for an invoice change, kept next to invoiceChangeStatus. Neither field is checked
     * against the other.
     */
    private String invoiceChangeApplyId;

    public String getInvoiceChangeStatus() {
        return invoiceChangeStatus;
    }

    public void setInvoiceChangeStatus(String invoiceChangeStatus) {
        this.invoiceChangeStatus = invoiceChangeStatus;
    }

    public String getInvoiceChangeApplyId() {
        return invoiceChangeApplyId;
    }

    public void setInvoiceChangeApplyId(String invoiceChangeApplyId) {
        this.invoiceChangeApplyId = invoiceChangeApplyId;
    }

    /**
     * These accessors come before the uciInvoiceTaxRate declaration below. This compiles because
     * field position does not matter to methods.
     */
    public String getUciInvoiceTaxRate() {
        return uciInvoiceTaxRate;
    }

    public void setUciInvoiceTaxRate(String uciInvoiceTaxRate) {
        this.uciInvoiceTaxRate = uciInvoiceTaxRate;
    }

    /**
     * The uci invoice type, type name and rate pair with the ci fields that carry an Available
     * prefix. Values are not copied across groups.
     */
    private String uciInvoiceTypeName;
    private String uciInvoiceType;
    private String uciInvoiceTaxRate;

    public String getUciInvoiceTypeName() {
        return uciInvoiceTypeName;
    }

    public void setUciInvoiceTypeName(String uciInvoiceTypeName) {
        this.uciInvoiceTypeName = uciInvoiceTypeName;
    }

    public String getUciInvoiceType() {
        return uciInvoiceType;
    }

    public void setUciInvoiceType(String uciInvoiceType) {
        this.uciInvoiceType = uciInvoiceType;
    }

    private String logoutCompanyStatus;

    public String getLogoutCompanyStatus() {
        return logoutCompanyStatus;
    }

    public void setLogoutCompanyStatus(String logoutCompanyStatus) {
        this.logoutCompanyStatus = logoutCompanyStatus;
    }

    /**
     * uciAvailableInvoiceTaxRateName and uciInvoiceTaxRateName are two different fields. Only the
     * second matches uciInvoiceTaxRate by name, and neither is filled from the other.
     */
    private String uciAvailableInvoiceTaxRateName;

    private String uciInvoiceTaxRateName;

    public String getUciAvailableInvoiceTaxRateName() {
        return uciAvailableInvoiceTaxRateName;
    }

    public void setUciAvailableInvoiceTaxRateName(String uciAvailableInvoiceTaxRateName) {
        this.uciAvailableInvoiceTaxRateName = uciAvailableInvoiceTaxRateName;
    }

    public String getUciInvoiceTaxRateName() {
        return uciInvoiceTaxRateName;
    }
    public void setUciInvoiceTaxRateName(String uciInvoiceTaxRateName) {
        this.uciInvoiceTaxRateName = uciInvoiceTaxRateName;
    }
    /**
     * Free-text remark with no length or content checks.
     */
    private String uciRemark;

    public String getUciRemark() {
        return uciRemark;
    }

    public void setUciRemark(String uciRemark) {
        this.uciRemark = uciRemark;
    }

    //修改实名认证
    private String realNameChangeApplyId;


    /**
     * Apply id that sits alongside realNameChangeStatus near the top of the class. Each is set
     * independently.
     */
    public String getRealNameChangeApplyId() {
        return realNameChangeApplyId;
    }

    public void setRealNameChangeApplyId(String realNameChangeApplyId) {
        this.realNameChangeApplyId = realNameChangeApplyId;
    }

    public String getRbEngineerInfoId() {
        return rbEngineerInfoId;
    }

    public void setRbEngineerInfoId(String rbEngineerInfoId) {
        this.rbEngineerInfoId = rbEngineerInfoId;
    }

    /**
     * Registration source stored as a raw String, with no fixed set of values enforced here.
     */
    private String uciRegisterSource;

    public String getUciRegisterSource() {
        return uciRegisterSource;
    }

    public void setUciRegisterSource(String uciRegisterSource) {
        this.uciRegisterSource = uciRegisterSource;
    }
}
