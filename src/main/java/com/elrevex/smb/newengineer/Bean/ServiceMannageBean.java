/*
 * Models a response made of result, message and code Strings plus one nested body object. The body
 * carries an enterprise profile, the audit state of three documents, rating figures and two lists
 * of certificate entries, and each kind of entry is its own nested class. Callers reach the data
 * through getBody() and then the body's getters, so a null body must be checked first. Every value
 * is held as given: the setters neither check nor copy, and all numbers are Strings except
 * personNumber.
 */
package com.elrevex.smb.newengineer.Bean;

import java.util.List;

public class ServiceMannageBean {

    /**
     * result, message and code are independent Strings, and no method here compares them, so the
     * caller decides whether a response succeeded.
     */
    private String result;
    private String message;
    private String code;
    /**
     * body is null until setBody runs, and getBody returns the same object, so edits made through
     * it change this response.
     */
    private BodyBean body;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public BodyBean getBody() {
        return body;
    }

    /**
     * Passing null detaches the body, after which getBody returns null.
     */
    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * BodyBean is a static nested class, so it can be built and filled without an outer instance
     * and attached later with setBody.
     */
    public static class BodyBean {

        /**
         * Counts such as staffNum are kept as Strings, so arithmetic needs parsing first, and a
         * parse like Integer.parseInt throws on null or on text that is not a whole number.
         */
        private String staffNum;
        /**
         * establishmentDate is a String, so parsing or comparing it as a date is the caller's job.
         */
        private String establishmentDate;
        /**
         * expectType, workArea and moneyLimitText are free Strings, and no set of allowed values
         * is enforced here.
         */
        private String expectType;
        private String companyIntroduction;
        private String enterpriseName;
        private String enterpriseEmail;
        /**
         * Each of the three documents has a URL, an audit status and a reason field further down.
         * Each value is set separately, so nothing keeps a status and its reason consistent.
         */
        private String businessLicenceUrl;
        private String businessLicenceAuditStatus;
        private String taxRegistrationUrl;
        private String taxRegistrationAuditStatus;
        private String taxpayerUrl;
        private String taxpayerAuditStatus;
        /**
         * headPortraitUrl and headPortrait are separate fields with separate accessors, so setting
         * one leaves the other unchanged.
         */
        private String headPortraitUrl;
        private String headPortrait;
        private String departmentId;
        private String workArea;
        private String moneyLimitText;
        /**
         * projectNum, totalIncome, levelNum, levelName, badNum, midNum and goodNum have getters
         * but no setters. Within this class they can only be read, and they stay null unless
         * something writes the fields directly.
         */
        private String projectNum;
        private String totalIncome;
        private String levelNum;
        private String levelName;
        private String badNum;
        private String midNum;
        private String goodNum;
        /**
         * Both lists are null until set, not empty, so loops over them need a null check. The
         * getters return the stored list itself.
         */
        private List<CompanyEngneerCertificateListBean> companyEngneerCertificateList;
        private List<CompanyCertificateBean> companyCertificate;

        private String businessLicenceReason;
        private String taxRegistrationReason;
        private String taxpayerReason;

        /**
         * praiseRate and the three average scores also have only getters, so shown code can read
         * them but never assign them.
         */
        private String praiseRate;
        private String avgSatisfactionScore;
        private String avgSpecialityScore;
        private String avgStandardScore;

        public String getPraiseRate() {
            return praiseRate;
        }

        public String getAvgSpecialityScore() {
            return avgSpecialityScore;
        }

        public String getAvgSatisfactionScore() {
            return avgSatisfactionScore;
        }

        public String getAvgStandardScore() {
            return avgStandardScore;
        }

        public String getBusinessLicenceReason() {
            return businessLicenceReason;
        }

        public void setBusinessLicenceReason(String businessLicenceReason) {
            this.businessLicenceReason = businessLicenceReason;
        }

        public String getTaxRegistrationReason() {
            return taxRegistrationReason;
        }

        public void setTaxRegistrationReason(String taxRegistrationReason) {
            this.taxRegistrationReason = taxRegistrationReason;
        }

        public String getTaxpayerReason() {
            return taxpayerReason;
        }

        public void setTaxpayerReason(String taxpayerReason) {
            this.taxpayerReason = taxpayerReason;
        }

        public String getBusinessLicenceUrl() {
            return businessLicenceUrl;
        }

        public void setBusinessLicenceUrl(String businessLicenceUrl) {
            this.businessLicenceUrl = businessLicenceUrl;
        }

        public String getTaxRegistrationUrl() {
            return taxRegistrationUrl;
        }

        public void setTaxRegistrationUrl(String taxRegistrationUrl) {
            this.taxRegistrationUrl = taxRegistrationUrl;
        }

        public String getTaxpayerUrl() {
            return taxpayerUrl;
        }

        public void setTaxpayerUrl(String taxpayerUrl) {
            this.taxpayerUrl = taxpayerUrl;
        }

        public String getGoodNum() {
            return goodNum;
        }

        public String getMidNum() {
            return midNum;
        }

        public String getBadNum() {
            return badNum;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getLevelNum() {
            return levelNum;
        }

        public String getProjectNum() {
            return projectNum;
        }

        public String getTotalIncome() {
            return totalIncome;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public void setEnterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
        }

        public String getEnterpriseEmail() {
            return enterpriseEmail;
        }

        public void setEnterpriseEmail(String enterpriseEmail) {
            this.enterpriseEmail = enterpriseEmail;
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

        public String getEstablishmentDate() {
            return establishmentDate;
        }

        public void setEstablishmentDate(String establishmentDate) {
            this.establishmentDate = establishmentDate;
        }

        public String getCompanyIntroduction() {
            return companyIntroduction;
        }

        public void setCompanyIntroduction(String companyIntroduction) {
            this.companyIntroduction = companyIntroduction;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getStaffNum() {
            return staffNum;
        }

        public void setStaffNum(String staffNum) {
            this.staffNum = staffNum;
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

        public String getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public String getHeadPortraitUrl() {
            return headPortraitUrl;
        }

        public void setHeadPortraitUrl(String headPortraitUrl) {
            this.headPortraitUrl = headPortraitUrl;
        }

        public List<CompanyCertificateBean> getCompanyCertificate() {
            return companyCertificate;
        }

        /**
         * The setter replaces the whole list reference. Passing null clears it, and later calls to
         * the getter then return null rather than an empty list.
         */
        public void setCompanyCertificate(List<CompanyCertificateBean> companyCertificate) {
            this.companyCertificate = companyCertificate;
        }

        public List<CompanyEngneerCertificateListBean> getCompanyEngneerCertificateList() {
            return companyEngneerCertificateList;
        }

        public void setCompanyEngneerCertificateList(List<CompanyEngneerCertificateListBean> companyEngneerCertificateList) {
            this.companyEngneerCertificateList = companyEngneerCertificateList;
        }

        /**
         * Holds one engineer certificate entry: the same five String fields as
         * CompanyCertificateBean plus personNumber. The two classes share no parent type, so code
         * that handles both must treat them separately.
         */
        public static class CompanyEngneerCertificateListBean {

            /**
             * cfPhoto and cfPhotoUrl are two independent Strings, and neither is derived from the
             * other.
             */
            private String cfPhoto;
            private String cfPhotoUrl;
            private String reason;
            private String cfName;
            private String auditStatus;
            /**
             * personNumber is a primitive int, so it defaults to 0 and can never be null. An entry
             * whose count was never set reads the same as one set to 0.
             */
            private int personNumber;

            public String getCfPhoto() {
                return cfPhoto;
            }

            public void setCfPhoto(String cfPhoto) {
                this.cfPhoto = cfPhoto;
            }

            public String getCfPhotoUrl() {
                return cfPhotoUrl;
            }

            public void setCfPhotoUrl(String cfPhotoUrl) {
                this.cfPhotoUrl = cfPhotoUrl;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getCfName() {
                return cfName;
            }

            public void setCfName(String cfName) {
                this.cfName = cfName;
            }

            public String getAuditStatus() {
                return auditStatus;
            }

            public void setAuditStatus(String auditStatus) {
                this.auditStatus = auditStatus;
            }

            public int getPersonNumber() {
                return personNumber;
            }

            public void setPersonNumber(int personNumber) {
                this.personNumber = personNumber;
            }
        }

        /**
         * Holds one company certificate entry as five Strings with plain accessors. Unlike the
         * engineer entry it has no count field, and every field starts null.
         */
        public static class CompanyCertificateBean {

            private String cfPhoto;
            private String cfPhotoUrl;
            private String reason;
            private String cfName;
            /**
             * auditStatus and reason are set separately, so a status with a null reason, or the
             * reverse, is stored as it is.
             */
            private String auditStatus;

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getCfPhotoUrl() {
                return cfPhotoUrl;
            }

            public void setCfPhotoUrl(String cfPhotoUrl) {
                this.cfPhotoUrl = cfPhotoUrl;
            }

            public String getCfName() {
                return cfName;
            }

            public void setCfName(String cfName) {
                this.cfName = cfName;
            }

            public String getCfPhoto() {
                return cfPhoto;
            }

            public void setCfPhoto(String cfPhoto) {
                this.cfPhoto = cfPhoto;
            }

            public String getAuditStatus() {
                return auditStatus;
            }

            public void setAuditStatus(String auditStatus) {
                this.auditStatus = auditStatus;
            }
        }
    }
}
