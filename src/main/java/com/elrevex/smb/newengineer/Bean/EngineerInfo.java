/*
 * Gathers an engineer's profile as flat string fields plus an education record and lists of skill
 * domains, order regions and certificates. Flags such as isRealname and isSignIn are text, not
 * booleans, so callers compare strings. Both certificate lists use the same CertOriginList type,
 * so one loop can read either. The class and its three nested types are Serializable, so the whole
 * profile can go through Java serialization, provided EduBackgroundBean and the list
 * implementations are serializable too.
 */
package com.elrevex.smb.newengineer.Bean;

import com.elrevex.smb.newengineer.Bean.mine.EduBackgroundBean;

import java.io.Serializable;
import java.util.List;

/**
 * 工程师个人信息
 */
public class EngineerInfo implements Serializable {
    private String userId;
    private String fullName;
    private String nickName;
    private String sex;
    private String eMail;
    /**
     * Kept as a string, so every character of the number is stored exactly as given.
     */
    private String idNumber;
    private String headPortrait;
    private String introduction;
    private String workLife;
    private String company;
    private String engineerType;
    /**
     * isRealname, isSignIn and isSettingSkill are strings, and their accessors are getIsRealname
     * and so on, not boolean isX() methods.
     */
    private String isRealname;
    private String isSignIn;
    private String isSettingSkill;
    private String expectType;
    /**
     * workArea, moneyLimitText and demandFilters are single strings; any list or range they hold
     * is left for the caller to split or parse.
     */
    private String workArea;
    private String moneyLimitText;
    private String demandFilters;
    /**
     * provinceId and provinceName are set separately; changing one does not update the other, so
     * callers keep them in step.
     */
    private String provinceId;
    private String provinceName;
    /**
     * receiveAllName, receiveAddress and receiveLocation are independent strings; nothing here
     * keeps them consistent with each other.
     */
    private String receiveAllName;
    private String receiveAddress;
    private String receiveLocation;
    /**
     * The status is text with a message alongside it; both stay null until set.
     */
    private String userReceiveStatus;
    private String userReceiveMessage;
    /**
     * A single education record, not a list; null until set, so callers check before reading its
     * fields.
     */
    private EduBackgroundBean eduBackground;
    /**
     * The three lists are stored by reference: each getter returns the same list passed to its
     * setter, so adding to a returned list changes this profile.
     */
    private List<DomainNameList> domainNameList;
    private List<OrderRegion> orderRegion;
    /**
     * A separate field from engineerCertificateList though it shares the element type; filling one
     * leaves the other null.
     */
    private List<CertOriginList> certOriginList;
    private List<CertOriginList> engineerCertificateList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    /**
     * The accessors use a lower-case e after get and set because the field is eMail; LoginReturn
     * spells them getEMail and setEMail, so code copying between the two uses each class's own
     * spelling.
     */
    public String geteMail() {
        return eMail;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getWorkLife() {
        return workLife;
    }

    public void setWorkLife(String workLife) {
        this.workLife = workLife;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEngineerType() {
        return engineerType;
    }

    public void setEngineerType(String engineerType) {
        this.engineerType = engineerType;
    }

    /**
     * Returns the raw text; there is no boolean form, so callers compare the string themselves.
     */
    public String getIsRealname() {
        return isRealname;
    }

    public void setIsRealname(String isRealname) {
        this.isRealname = isRealname;
    }

    public String getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(String isSignIn) {
        this.isSignIn = isSignIn;
    }

    public String getIsSettingSkill() {
        return isSettingSkill;
    }

    public void setIsSettingSkill(String isSettingSkill) {
        this.isSettingSkill = isSettingSkill;
    }

    public String getExpectType() {
        return expectType;
    }

    public void setExpectType(String expectType) {
        this.expectType = expectType;
    }

    public String getWorkArea() {
        return workArea;
    }

    public void setWorkArea(String workArea) {
        this.workArea = workArea;
    }

    public String getMoneyLimitText() {
        return moneyLimitText;
    }

    public void setMoneyLimitText(String moneyLimitText) {
        this.moneyLimitText = moneyLimitText;
    }

    public String getDemandFilters() {
        return demandFilters;
    }

    public void setDemandFilters(String demandFilters) {
        this.demandFilters = demandFilters;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getReceiveAllName() {
        return receiveAllName;
    }

    public void setReceiveAllName(String receiveAllName) {
        this.receiveAllName = receiveAllName;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getReceiveLocation() {
        return receiveLocation;
    }

    public void setReceiveLocation(String receiveLocation) {
        this.receiveLocation = receiveLocation;
    }

    public String getUserReceiveStatus() {
        return userReceiveStatus;
    }

    public void setUserReceiveStatus(String userReceiveStatus) {
        this.userReceiveStatus = userReceiveStatus;
    }

    public String getUserReceiveMessage() {
        return userReceiveMessage;
    }

    public void setUserReceiveMessage(String userReceiveMessage) {
        this.userReceiveMessage = userReceiveMessage;
    }

    /**
     * Returns null when no education record was set.
     */
    public EduBackgroundBean getEduBackground() {
        return eduBackground;
    }

    public void setEduBackground(EduBackgroundBean eduBackground) {
        this.eduBackground = eduBackground;
    }

    public List<DomainNameList> getDomainNameList() {
        return domainNameList;
    }

    public void setDomainNameList(List<DomainNameList> domainNameList) {
        this.domainNameList = domainNameList;
    }

    public List<OrderRegion> getOrderRegion() {
        return orderRegion;
    }

    public void setOrderRegion(List<OrderRegion> orderRegion) {
        this.orderRegion = orderRegion;
    }

    public List<CertOriginList> getCertOriginList() {
        return certOriginList;
    }

    public void setCertOriginList(List<CertOriginList> certOriginList) {
        this.certOriginList = certOriginList;
    }

    public List<CertOriginList> getEngineerCertificateList() {
        return engineerCertificateList;
    }

    public void setEngineerCertificateList(List<CertOriginList> engineerCertificateList) {
        this.engineerCertificateList = engineerCertificateList;
    }

    /**
     * One skill domain as an id and a domainname string; LoginReturn.zx reuses this type for its
     * own domain list, so a change here changes both.
     */
    public static class DomainNameList implements Serializable {
        private String id;
        private String domainname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDomainname() {
            return domainname;
        }

        public void setDomainname(String domainname) {
            this.domainname = domainname;
        }
    }

    /**
     * One order region as an id and a name; LoginReturn.zx also reuses it, so the profile and the
     * login reply share this shape.
     */
    public static class OrderRegion implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One certificate with its name, brand image, file and status; both certificate lists of the
     * profile hold this type.
     */
    public static class CertOriginList implements Serializable {
        private String id;
        private String certificateName;
        private String brandFileUrl;
        /**
         * An int, so an unset status reads 0 and cannot be told apart from a real 0 value.
         */
        private int status;
        /** 品牌名、证书文件名与文件地址（没有品牌图时显示证书文件） */
        private String brandFname;
        private String fileName;
        private String fileUrl;

        public String getBrandFname() {
            return brandFname;
        }

        public void setBrandFname(String brandFname) {
            this.brandFname = brandFname;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCertificateName() {
            return certificateName;
        }

        public void setCertificateName(String certificateName) {
            this.certificateName = certificateName;
        }

        public String getBrandFileUrl() {
            return brandFileUrl;
        }

        public void setBrandFileUrl(String brandFileUrl) {
            this.brandFileUrl = brandFileUrl;
        }

        /**
         * Returns the primitive value, so there is no null case, unlike the string fields beside
         * it.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
