/*
 * Holds the profile preview for an engineer: personal details, income totals, review counts and
 * average scores, three level name/number pairs, an education entry and two certificate lists.
 * Every scalar is a String, even counts, rates and scores, so any arithmetic or comparison needs a
 * parse first. The class has plain accessors only and computes nothing itself.
 */
package com.elrevex.smb.newengineer.Bean;

import com.elrevex.smb.newengineer.Bean.mine.EduBackgroundBean;

import java.util.List;

/**
 * 个人主页预览：工程师资料、收入、评价统计和证书
 */
public class PreviewTwoBean {
    private String nickName;
    private String appellation;
    private String headPortrait;
    private String introduction;
    private String workLife;
    private String company;
    private String jobNumber;
    /**
     * A count kept as text. Integer.parseInt throws NumberFormatException on empty or non-numeric
     * text, and on null.
     */
    private String orderNum;
    /**
     * This and moonTotalIncome are kept as text. Parse them before summing or comparing.
     */
    private String yearTotalIncome;
    private String moonTotalIncome;
    /**
     * goodNum, midNum and badNum are three separate counts. The class keeps no link between them
     * and praiseRate, so none is derived here.
     */
    private String goodNum;
    private String midNum;
    private String badNum;
    /**
     * Supplied as-is and never recomputed from the counts above, so it can differ from any rate a
     * caller works out from them.
     */
    private String praiseRate;
    private String goodHint;
    /**
     * These three averages are text. Double.parseDouble throws NumberFormatException on empty or
     * non-numeric input and NullPointerException on null.
     */
    private String avgSatisfactionScore;
    private String avgSpecialityScore;
    private String avgStandardScore;
    /**
     * This and the next five fields form three name/number pairs: no suffix, Sed and Trd. Read
     * each name with the number of the same suffix, since nothing here ties them together.
     */
    private String levelName;
    /**
     * The level number is text too, so parse it before comparing levels numerically.
     */
    private String levelNum;
    private String levelNameSed;
    private String levelNumSed;
    private String levelNameTrd;
    private String levelNumTrd;
    /**
     * A single nested object, not a list. It is null when the source omits it.
     */
    private EduBackgroundBean eduBackgroundBean;
    /**
     * May be null or empty. Guard before iterating or indexing.
     */
    private List<EngineerCertificateBean> engineerCertificateList;
    /**
     * Its element type is the nested CertOriginList declared at the end of this class, not
     * EngineerInfo.CertOriginList. Java generics are invariant, so a list of the parent type
     * cannot be passed to the setter.
     */
    private List<CertOriginList> certOriginList;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAppellation() {
        return appellation;
    }

    public void setAppellation(String appellation) {
        this.appellation = appellation;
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

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getYearTotalIncome() {
        return yearTotalIncome;
    }

    public void setYearTotalIncome(String yearTotalIncome) {
        this.yearTotalIncome = yearTotalIncome;
    }

    public String getMoonTotalIncome() {
        return moonTotalIncome;
    }

    public void setMoonTotalIncome(String moonTotalIncome) {
        this.moonTotalIncome = moonTotalIncome;
    }

    public String getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(String goodNum) {
        this.goodNum = goodNum;
    }

    public String getMidNum() {
        return midNum;
    }

    public void setMidNum(String midNum) {
        this.midNum = midNum;
    }

    public String getBadNum() {
        return badNum;
    }

    public void setBadNum(String badNum) {
        this.badNum = badNum;
    }

    public String getPraiseRate() {
        return praiseRate;
    }

    public void setPraiseRate(String praiseRate) {
        this.praiseRate = praiseRate;
    }

    public String getGoodHint() {
        return goodHint;
    }

    public void setGoodHint(String goodHint) {
        this.goodHint = goodHint;
    }

    public String getAvgSatisfactionScore() {
        return avgSatisfactionScore;
    }

    public void setAvgSatisfactionScore(String avgSatisfactionScore) {
        this.avgSatisfactionScore = avgSatisfactionScore;
    }

    public String getAvgSpecialityScore() {
        return avgSpecialityScore;
    }

    public void setAvgSpecialityScore(String avgSpecialityScore) {
        this.avgSpecialityScore = avgSpecialityScore;
    }

    public String getAvgStandardScore() {
        return avgStandardScore;
    }

    public void setAvgStandardScore(String avgStandardScore) {
        this.avgStandardScore = avgStandardScore;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelNum() {
        return levelNum;
    }

    public void setLevelNum(String levelNum) {
        this.levelNum = levelNum;
    }

    public String getLevelNameSed() {
        return levelNameSed;
    }

    public void setLevelNameSed(String levelNameSed) {
        this.levelNameSed = levelNameSed;
    }

    public String getLevelNumSed() {
        return levelNumSed;
    }

    public void setLevelNumSed(String levelNumSed) {
        this.levelNumSed = levelNumSed;
    }

    public String getLevelNameTrd() {
        return levelNameTrd;
    }

    public void setLevelNameTrd(String levelNameTrd) {
        this.levelNameTrd = levelNameTrd;
    }

    public String getLevelNumTrd() {
        return levelNumTrd;
    }

    public void setLevelNumTrd(String levelNumTrd) {
        this.levelNumTrd = levelNumTrd;
    }

    public EduBackgroundBean getEduBackgroundBean() {
        return eduBackgroundBean;
    }

    public void setEduBackgroundBean(EduBackgroundBean eduBackgroundBean) {
        this.eduBackgroundBean = eduBackgroundBean;
    }

    public List<EngineerCertificateBean> getEngineerCertificateList() {
        return engineerCertificateList;
    }

    public void setEngineerCertificateList(List<EngineerCertificateBean> engineerCertificateList) {
        this.engineerCertificateList = engineerCertificateList;
    }

    /**
     * Returns the stored list itself, not a copy. Changes made through it show up in this bean.
     */
    public List<CertOriginList> getCertOriginList() {
        return certOriginList;
    }

    /**
     * Stores the reference as given. Later changes to the caller's list also change this bean.
     */
    public void setCertOriginList(List<CertOriginList> certOriginList) {
        this.certOriginList = certOriginList;
    }

    /**
     * 证书原件，字段同 EngineerInfo.CertOriginList
     */
    public static class CertOriginList extends EngineerInfo.CertOriginList {
    }
}
