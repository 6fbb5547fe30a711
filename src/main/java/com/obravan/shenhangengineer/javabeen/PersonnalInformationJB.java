/*
 * Describes one person's profile: id, names, identity and contact details, sex, experience,
 * regions, domain names and ids, upload and certificate status, province and certificates. Regions
 * stay JSON text, while domains and certificates are already lists. Every field has a plain getter
 * and setter with no checks.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;
import java.util.List;

/**
 * 个人信息; orderRegion 是地区列表的JSON文本(每项 id、name)
 */
public class PersonnalInformationJB implements Serializable {

    /**
     * Fixed serialization version. Changing it breaks reading instances serialized with the old
     * value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id, sex, upload, certStatus and provinceId are primitive ints. Any unset one reads 0 and
     * cannot be told apart from a real 0.
     */
    private int id;
    private String name;
    private String realname;
    private String idcard;
    private String mobiletel;
    private String email;
    private String workExperience;
    private int sex;
    /**
     * Unparsed text, unlike the list fields below it.
     */
    private String orderRegion;
    /**
     * orderDomain and orderDomainId are separate lists. Nothing keeps them the same length or in
     * matching order, so pairing a name with its id by index relies on the data as delivered.
     */
    private List<String> orderDomain;
    private List<Integer> orderDomainId;
    private int upload;
    private int certStatus;
    private int provinceId;
    /**
     * The list getters return the stored List itself, so changes made through it alter this
     * object's state.
     */
    private List<String> cert;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    public List<Integer> getOrderDomainId() {
        return orderDomainId;
    }

    public void setOrderDomainId(List<Integer> orderDomainId) {
        this.orderDomainId = orderDomainId;
    }

    public int getUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }

    public int getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(int certStatus) {
        this.certStatus = certStatus;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public List<String> getCert() {
        return cert;
    }

    public void setCert(List<String> cert) {
        this.cert = cert;
    }
}
