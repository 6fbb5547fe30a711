/*
 * Bundles several ids, codes, an email and a name as Strings, along with a userType String and
 * three objects of other types, all behind plain getters and setters. The last five fields are
 * declared after their accessors. Java allows this because declaration order within a class does
 * not affect access, and each field still starts null. Values are stored as given, with no checks
 * or copying.
 */
package com.elrevex.smb.newengineer.Bean;

public class SupLoginBean {

    private String ubEmail;
    private String rbCompanyInfoId;
    private String eiCode;
    private String ciCode;
    private String uuEnterpriseInfoId;
    private String ciUnifiedSocialCreditCode;
    private String ciName;
    /**
     * id, rbCompanyInfoId and uuEnterpriseInfoId are distinct fields with no link kept between
     * them, so setting one never updates another.
     */
    private String id;

    public String getUbEmail() {
        return ubEmail;
    }

    public void setUbEmail(String ubEmail) {
        this.ubEmail = ubEmail;
    }

    public String getRbCompanyInfoId() {
        return rbCompanyInfoId;
    }

    public void setRbCompanyInfoId(String rbCompanyInfoId) {
        this.rbCompanyInfoId = rbCompanyInfoId;
    }

    public String getEiCode() {
        return eiCode;
    }

    public void setEiCode(String eiCode) {
        this.eiCode = eiCode;
    }

    public String getCiCode() {
        return ciCode;
    }

    public void setCiCode(String ciCode) {
        this.ciCode = ciCode;
    }

    public String getUuEnterpriseInfoId() {
        return uuEnterpriseInfoId;
    }

    public void setUuEnterpriseInfoId(String uuEnterpriseInfoId) {
        this.uuEnterpriseInfoId = uuEnterpriseInfoId;
    }

    public String getCiUnifiedSocialCreditCode() {
        return ciUnifiedSocialCreditCode;
    }

    public void setCiUnifiedSocialCreditCode(String ciUnifiedSocialCreditCode) {
        this.ciUnifiedSocialCreditCode = ciUnifiedSocialCreditCode;
    }

    public String getCiName() {
        return ciName;
    }

    public void setCiName(String ciName) {
        this.ciName = ciName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * The three object getters return the stored reference or null. Code that chains through them,
     * such as getEngineerOfNb() followed by a call on the result, needs a null check first.
     */
    public AdministratorOfB3 getAdministratorOfB3() {
        return administratorOfB3;
    }

    public void setAdministratorOfB3(AdministratorOfB3 administratorOfB3) {
        this.administratorOfB3 = administratorOfB3;
    }

    public EngineerOfNb getEngineerOfNb() {
        return engineerOfNb;
    }

    public void setEngineerOfNb(EngineerOfNb engineerOfNb) {
        this.engineerOfNb = engineerOfNb;
    }

    public AdministratorOfNb getAdministratorOfNb() {
        return administratorOfNb;
    }

    public void setAdministratorOfNb(AdministratorOfNb administratorOfNb) {
        this.administratorOfNb = administratorOfNb;
    }

    /**
     * userType is a free String. This class does not check it against the three object fields, so
     * the type value and which of those objects is non-null can disagree.
     */
    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    private String createUserId;
    private AdministratorOfB3 administratorOfB3;
    private EngineerOfNb engineerOfNb;
    private AdministratorOfNb administratorOfNb;
    private String userType;

}
