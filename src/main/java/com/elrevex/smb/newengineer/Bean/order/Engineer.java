/*
 * Holds one profile record as forty string fields plus one EduBackground and four lists. Only
 * userId and status have setters. Every other value has a getter alone, so it stays null unless
 * the field is written directly, as a reflective mapper does. The class is Serializable. Writing
 * an instance out also writes its EduBackground and every element of the four lists, so
 * EngineerCertificate and EngineerScore must be Serializable as well, or writing fails with
 * NotSerializableException.
 */
package com.elrevex.smb.newengineer.Bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * desc : 用于工程师详情的参数
 */

public class Engineer implements Serializable {

    /**
     * Prices and counts such as offerPrice, staffNum and projectNum are strings, so arithmetic or
     * sorting needs parsing first; compared as text, "10" sorts before "9".
     */
    private String offerPrice;
    private String staffNum;
    private String companyIntroduction;
    private String establishmentDate;
    /**
     * headPortraitUrl and headPortrait are distinct fields, and nothing keeps them in step.
     */
    private String headPortraitUrl;
    /**
     * isEnterprise and isCollect are strings rather than booleans, so null means unset and any
     * test is a text comparison.
     */
    private String isEnterprise;
    private String adminPhonenumber;
    private String departmentId;
    private String employeeId;
    private String enterpriseName;
    private String certificate;
    private String userId;
    private String projectNum;
    private String fullName;
    private String status;
    private String jobNumber;
    private String phonenumber;
    /**
     * goodNum, midNum and badNum are separate text counts; a total computed from them must parse
     * each one, and praiseRate is stored on its own rather than derived from them here.
     */
    private String goodNum;
    private String midNum;
    private String badNum;
    private String appellation;
    /**
     * Three parallel number-and-name pairs: levelNum with levelName, levelNumSed with
     * levelNameSed, and levelNumTrd with levelNameTrd; nothing ties a number to its name, so each
     * pair must be read together.
     */
    private String levelNum;
    private String levelName;
    private String levelNumSed;
    private String levelNameSed;
    private String levelNumTrd;
    private String levelNameTrd;
    private String isCollect;
    private String graduateSchool;
    private String headPortrait;
    private String introduction;
    private String nickName;
    /**
     * score and the three avg*Score fields are stored text, not computed from engineerScoreList.
     */
    private String score;
    private String sex;
    private String totalIncome;
    private String workLife;
    /**
     * Nested Serializable record; it may be null, so callers must check it before reading its
     * fields.
     */
    private EduBackground eduBackground;
    private String praiseRate;
    private String avgStandardScore;
    private String avgSatisfactionScore;
    private String avgSpecialityScore;
    /**
     * Three of the four lists hold EngineerCertificate: companyEngneerCertificateList,
     * engineerCertificateList and companyCertificate, each a separate list with its own getter.
     */
    private List<EngineerCertificate> companyEngneerCertificateList;
    private List<EngineerCertificate> engineerCertificateList;
    private List<EngineerScore> engineerScoreList;
    private List<EngineerCertificate> companyCertificate;

    public String getOfferPrice() {
        return offerPrice;
    }

    public String getStaffNum() {
        return staffNum;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * this bean; the result is null when the field was never filled.
     */
    public List<EngineerCertificate> getCompanyCertificate() {
        return companyCertificate;
    }

    public List<EngineerCertificate> getCompanyEngneerCertificateList() {
        return companyEngneerCertificateList;
    }

    public String getCompanyIntroduction() {
        return companyIntroduction;
    }

    public String getEstablishmentDate() {
        return establishmentDate;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public String getIsEnterprise() {
        return isEnterprise;
    }

    public String getAdminPhonenumber() {
        return adminPhonenumber;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getCertificate() {
        return certificate;
    }

    public List<EngineerCertificate> getEngineerCertificateList() {
        return engineerCertificateList;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Replaces the stored id with no check, so null or empty is accepted.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProjectNum() {
        return projectNum;
    }

    public String getFullName() {
        return fullName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public String getPhonenumber() {
        return phonenumber;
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

    public String getAppellation() {
        return appellation;
    }

    public String getLevelNum() {
        return levelNum;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLevelNumSed() {
        return levelNumSed;
    }

    public String getLevelNameSed() {
        return levelNameSed;
    }

    public String getLevelNumTrd() {
        return levelNumTrd;
    }

    public String getLevelNameTrd() {
        return levelNameTrd;
    }

    public String getIsCollect() {
        return isCollect;
    }

    /**
     * Like the certificate getters, this returns the list itself and gives null when unset.
     */
    public List<EngineerScore> getEngineerScoreList() {
        return engineerScoreList;
    }

    public String getGraduateSchool() {
        return graduateSchool;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getNickName() {
        return nickName;
    }

    public String getScore() {
        return score;
    }

    public String getSex() {
        return sex;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public String getWorkLife() {
        return workLife;
    }

    public EduBackground getEduBackground() {
        return eduBackground;
    }

    public String getPraiseRate() {
        return praiseRate;
    }

    public String getAvgStandardScore() {
        return avgStandardScore;
    }

    public String getAvgSatisfactionScore() {
        return avgSatisfactionScore;
    }

    public String getAvgSpecialityScore() {
        return avgSpecialityScore;
    }
}
