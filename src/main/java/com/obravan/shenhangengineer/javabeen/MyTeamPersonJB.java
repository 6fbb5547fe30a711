/*
 * Describes one team member: names, level, identity and contact details, sex, experience, regions,
 * domains, certificates, two status flags, a logo and an average rating. Regions arrive as JSON
 * text, while domains and certificates are already lists of strings, so the two kinds need
 * different handling. Every field has a plain getter and setter with no checks.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;
import java.util.List;

/**
 * 团队成员信息; orderRegion 是地区列表的JSON文本(每项 name)
 */
public class MyTeamPersonJB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String nickname;
    private String levelName;
    private String realname;
    private String idcard;
    private String mobiletel;
    /**
     * sex is a primitive int, so an unset value reads 0 and cannot be told apart from a real 0.
     */
    private int sex;
    private String email;
    private String workExperience;
    /**
     * Unlike orderDomain and cert, this field stays unparsed text.
     */
    private String orderRegion;
    /**
     * The list getters and setters hand over the same List object, not a copy. Changes made
     * through either reference are therefore seen by both.
     */
    private List<String> orderDomain;
    private List<String> cert;
    /**
     * indentifyFlag and pic1Flag are boxed Integers, null when absent. Comparing either with an
     * int literal unboxes it and throws on null.
     */
    private Integer indentifyFlag;
    private Integer pic1Flag;
    private String logo;
    /**
     * The rating is kept as a String, so any numeric use needs parsing and a check for null or
     * non-numeric text.
     */
    private String rateAvg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getMobiletel() {
        return mobiletel;
    }

    public void setMobiletel(String mobiletel) {
        this.mobiletel = mobiletel;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public String getOrderRegion() {
        return orderRegion;
    }

    public void setOrderRegion(String orderRegion) {
        this.orderRegion = orderRegion;
    }

    public List<String> getOrderDomain() {
        return orderDomain;
    }

    public void setOrderDomain(List<String> orderDomain) {
        this.orderDomain = orderDomain;
    }

    public List<String> getCert() {
        return cert;
    }

    public void setCert(List<String> cert) {
        this.cert = cert;
    }

    public Integer getIndentifyFlag() {
        return indentifyFlag;
    }

    public void setIndentifyFlag(Integer indentifyFlag) {
        this.indentifyFlag = indentifyFlag;
    }

    public Integer getPic1Flag() {
        return pic1Flag;
    }

    public void setPic1Flag(Integer pic1Flag) {
        this.pic1Flag = pic1Flag;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getRateAvg() {
        return rateAvg;
    }

    public void setRateAvg(String rateAvg) {
        this.rateAvg = rateAvg;
    }
}
