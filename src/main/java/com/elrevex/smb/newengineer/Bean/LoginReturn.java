/*
 * Receives the user data of a login reply as flat string fields covering identity, token, profile,
 * education and enterprise audit states. The nested zx subclass inherits every field and adds an
 * engineer type, a manager flag and two lists typed with EngineerInfo's nested classes, so a login
 * reply and a full profile share the domain and region shapes. yx stands alone with only an id.
 * Nothing here is Serializable, unlike EngineerInfo, so these objects cannot go through Java
 * serialization as they are.
 */
package com.elrevex.smb.newengineer.Bean;

import java.util.List;

/**
 * 登录接口返回的用户信息。zx 为工程师账号（另含技能领域、接单区域），yx 为环信账号
 */
public class LoginReturn {
    private String userId;
    /**
     * The underscore stays in the name, so its accessors are getAccess_token and setAccess_token;
     * Bossbean uses the same spelling for its token.
     */
    private String access_token;
    /**
     * Its accessors follow the name as spelled, getAcount and setAcount; the value sits beside
     * hxPassword as a pair.
     */
    private String acount;
    /**
     * Stored as plain text in this object and returned as it is by its getter.
     */
    private String hxPassword;
    private String loginName;
    /**
     * A string, so any role check compares this text.
     */
    private String role;
    /**
     * A string, so leading zeros and a leading plus sign survive; the all-lower-case name gives
     * getPhonenumber.
     */
    private String phonenumber;
    /**
     * Accessors here are getEMail and setEMail, while EngineerInfo uses geteMail and seteMail for
     * its eMail field.
     */
    private String eMail;
    private String fullName;
    private String nickName;
    private String sex;
    /**
     * headPortrait and headPortraitUrl are separate fields; setting one leaves the other
     * unchanged, so a caller chooses which to read.
     */
    private String headPortrait;
    private String headPortraitUrl;
    /**
     * idNumber and idCardPicture are strings, each null until set.
     */
    private String idNumber;
    private String idCardPicture;
    /**
     * Text, not a boolean, like the same field in EngineerInfo.
     */
    private String isRealname;
    private String workLife;
    /**
     * School, discipline, education and graduation time are flat strings here, while EngineerInfo
     * holds education as one EduBackgroundBean; this class has no conversion between the two.
     */
    private String graduatedSchool;
    private String discipline;
    private String education;
    private String graduateTime;
    private String introduction;
    /**
     * A string, so any date or length it holds must be parsed by the caller.
     */
    private String validperiod;
    /**
     * A text flag, so compare the string rather than expecting a boolean.
     */
    private String isBindWechatAccount;
    /**
     * departmentId, employeeId and staffNum are independent strings, null unless set.
     */
    private String departmentId;
    private String employeeId;
    private String staffNum;
    /**
     * The enterprise fields are plain strings; establishmentDate is text rather than a date type,
     * so callers parse it.
     */
    private String enterpriseMark;
    private String enterpriseName;
    private String establishmentDate;
    /**
     * The three audit statuses are separate strings with no shared type, so each one is compared
     * on its own.
     */
    private String businessLicenceAuditStatus;
    private String taxRegistrationAuditStatus;
    private String taxpayerAuditStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getAcount() {
        return acount;
    }

    public void setAcount(String acount) {
        this.acount = acount;
    }

    public String getHxPassword() {
        return hxPassword;
    }

    public void setHxPassword(String hxPassword) {
        this.hxPassword = hxPassword;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getEMail() {
        return eMail;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdCardPicture() {
        return idCardPicture;
    }

    public void setIdCardPicture(String idCardPicture) {
        this.idCardPicture = idCardPicture;
    }

    public String getIsRealname() {
        return isRealname;
    }

    public void setIsRealname(String isRealname) {
        this.isRealname = isRealname;
    }

    public String getWorkLife() {
        return workLife;
    }

    public void setWorkLife(String workLife) {
        this.workLife = workLife;
    }

    public String getGraduatedSchool() {
        return graduatedSchool;
    }

    public void setGraduatedSchool(String graduatedSchool) {
        this.graduatedSchool = graduatedSchool;
    }

    public String getDiscipline() {
        return discipline;
    }

    public void setDiscipline(String discipline) {
        this.discipline = discipline;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getGraduateTime() {
        return graduateTime;
    }

    public void setGraduateTime(String graduateTime) {
        this.graduateTime = graduateTime;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getValidperiod() {
        return validperiod;
    }

    public void setValidperiod(String validperiod) {
        this.validperiod = validperiod;
    }

    public String getIsBindWechatAccount() {
        return isBindWechatAccount;
    }

    public void setIsBindWechatAccount(String isBindWechatAccount) {
        this.isBindWechatAccount = isBindWechatAccount;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getStaffNum() {
        return staffNum;
    }

    public void setStaffNum(String staffNum) {
        this.staffNum = staffNum;
    }

    public String getEnterpriseMark() {
        return enterpriseMark;
    }

    public void setEnterpriseMark(String enterpriseMark) {
        this.enterpriseMark = enterpriseMark;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getEstablishmentDate() {
        return establishmentDate;
    }

    public void setEstablishmentDate(String establishmentDate) {
        this.establishmentDate = establishmentDate;
    }

    public String getBusinessLicenceAuditStatus() {
        return businessLicenceAuditStatus;
    }

    public void setBusinessLicenceAuditStatus(String businessLicenceAuditStatus) {
        this.businessLicenceAuditStatus = businessLicenceAuditStatus;
    }

    public String getTaxRegistrationAuditStatus() {
        return taxRegistrationAuditStatus;
    }

    public void setTaxRegistrationAuditStatus(String taxRegistrationAuditStatus) {
        this.taxRegistrationAuditStatus = taxRegistrationAuditStatus;
    }

    public String getTaxpayerAuditStatus() {
        return taxpayerAuditStatus;
    }

    public void setTaxpayerAuditStatus(String taxpayerAuditStatus) {
        this.taxpayerAuditStatus = taxpayerAuditStatus;
    }

    /**
     * Inherits every LoginReturn field and accessor; its domain and region lists use
     * EngineerInfo's nested types, so items read from a login can go straight into an EngineerInfo
     * list without conversion.
     */
    public static class zx extends LoginReturn {
        private String engineerType;
        /**
         * Text, not a boolean, so callers compare the string.
         */
        private String isManager;
        /**
         * Stored by reference and null until set; the getter returns that same list.
         */
        private List<EngineerInfo.DomainNameList> domainNameList;
        /**
         * Same element type as EngineerInfo's orderRegion, so the two lists hold interchangeable
         * items.
         */
        private List<EngineerInfo.OrderRegion> orderRegion;

        public String getEngineerType() {
            return engineerType;
        }

        public void setEngineerType(String engineerType) {
            this.engineerType = engineerType;
        }

        public String getIsManager() {
            return isManager;
        }

        public void setIsManager(String isManager) {
            this.isManager = isManager;
        }

        public List<EngineerInfo.DomainNameList> getDomainNameList() {
            return domainNameList;
        }

        public void setDomainNameList(List<EngineerInfo.DomainNameList> domainNameList) {
            this.domainNameList = domainNameList;
        }

        public List<EngineerInfo.OrderRegion> getOrderRegion() {
            return orderRegion;
        }

        public void setOrderRegion(List<EngineerInfo.OrderRegion> orderRegion) {
            this.orderRegion = orderRegion;
        }
    }

    /**
     * Does not extend LoginReturn, so it carries only this id and none of the fields above.
     */
    public static class yx {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
