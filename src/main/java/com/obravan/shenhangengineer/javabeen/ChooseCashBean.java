/*
 * Carries the withdrawal-choice screen data: account balances, tax and fee amounts, several
 * registration and read flags, and ready-made hint texts. Every accessor stores or returns its
 * field unchanged, so formatting and decisions happen in the caller. Most amounts arrive as
 * formatted strings such as 0.00, while withdrawMoney is a Double and several flags are Integer
 * wrappers, so a missing number is null rather than zero.
 */
package com.obravan.shenhangengineer.javabeen;

public class ChooseCashBean {


    /**
     * isSignShenbianCloud : 1
     * shenbianCloudHint :
     * shenbianCloudMoney : 0.00
     * isShenbianCloudRegister : 1
     * shenbianCloudAlreadyRead : 0
     * cloudAccountMoney : 760.00
     * deductTaxMoney : 0.00
     * taxHint : （提现手续费）
     * cloudAccountHint : 提现金额小于税项，需在网页端完成德道云个人认证
     * isRegister : 1
     * withdrawMoney : 0.0
     * withdrawApplyItemID : 1234
     * withdrawCategory : 1234
     * withdrawHint : 需要手续费：0元
     * withdrawHintTitle : 应到账金额：0.00元
     * isHideButton : N
     * unbindHint : 纳税主体包含非个体身份的企业您已提现成功，请登陆网页端查看，企业奖励不通过德道结，请联系您的商务代表进行结算
     * cloudAccountStatus : N
     * LanhaiAcountHint: 1.0 提示的状态
     * lanhaiAccountMoney: 15.00 蓝海币可用余额
     */

    private String isSignShenbianCloud;
    /**
     * This field and taxHint, cloudAccountHint, withdrawHint, withdrawHintTitle and unbindHint
     * hold display text built elsewhere; this class never assembles or formats them.
     */
    private String shenbianCloudHint;
    private String shenbianCloudMoney;
    /**
     * The sample shows 1 both here and for isSignShenbianCloud, yet this field is an Integer and
     * that one a String, so they need different checks: equals with a number here, equals with
     * text there, each after a null check.
     */
    private Integer isShenbianCloudRegister;
    private Integer shenbianCloudAlreadyRead;
    /**
     * The field starts with a capital C, while its getter, setter and sample key use
     * cloudAccountMoney; code that maps by field name sees CloudAccountMoney and code that maps by
     * accessor sees cloudAccountMoney, so renaming either side changes which key matches.
     */
    private String CloudAccountMoney;
    private String deductTaxMoney;
    private String taxHint;
    private String cloudAccountHint;
    private Integer isRegister;
    /**
     * Unlike the other amounts this is a Double, so it holds a number such as 0.0 rather than
     * formatted text, and it is null when never set.
     */
    private Double withdrawMoney;
    /**
     * The sample shows the same value here and in withdrawCategory, but this one is kept as a
     * String and that one as an Integer.
     */
    private String withdrawApplyItemID;
    private Integer withdrawCategory;
    private String withdrawHint;
    private String withdrawHintTitle;
    /**
     * isHideButton and cloudAccountStatus hold letter codes such as N as text, so compare them
     * with equals on a string.
     */
    private String isHideButton;
    private String unbindHint;
    private String cloudAccountStatus;
    /**
     * Spelled Acount as it stands, while the sample block writes LanhaiAcountHint with a capital
     * L; the accessors follow the field spelling.
     */
    private String lanhaiAcountHint;
    private String lanhaiAccountMoney;

    public String getIsSignShenbianCloud() {
        return isSignShenbianCloud;
    }

    public void setIsSignShenbianCloud(String isSignShenbianCloud) {
        this.isSignShenbianCloud = isSignShenbianCloud;
    }

    public String getShenbianCloudHint() {
        return shenbianCloudHint;
    }

    public void setShenbianCloudHint(String shenbianCloudHint) {
        this.shenbianCloudHint = shenbianCloudHint;
    }

    public String getShenbianCloudMoney() {
        return shenbianCloudMoney;
    }

    public void setShenbianCloudMoney(String shenbianCloudMoney) {
        this.shenbianCloudMoney = shenbianCloudMoney;
    }

    public Integer getIsShenbianCloudRegister() {
        return isShenbianCloudRegister;
    }

    public void setIsShenbianCloudRegister(Integer isShenbianCloudRegister) {
        this.isShenbianCloudRegister = isShenbianCloudRegister;
    }

    public Integer getShenbianCloudAlreadyRead() {
        return shenbianCloudAlreadyRead;
    }

    public void setShenbianCloudAlreadyRead(Integer shenbianCloudAlreadyRead) {
        this.shenbianCloudAlreadyRead = shenbianCloudAlreadyRead;
    }

    public String getCloudAccountMoney() {
        return CloudAccountMoney;
    }

    public void setCloudAccountMoney(String cloudAccountMoney) {
        this.CloudAccountMoney = cloudAccountMoney;
    }

    public String getDeductTaxMoney() {
        return deductTaxMoney;
    }

    public void setDeductTaxMoney(String deductTaxMoney) {
        this.deductTaxMoney = deductTaxMoney;
    }

    public String getTaxHint() {
        return taxHint;
    }

    public void setTaxHint(String taxHint) {
        this.taxHint = taxHint;
    }

    public String getCloudAccountHint() {
        return cloudAccountHint;
    }

    public void setCloudAccountHint(String cloudAccountHint) {
        this.cloudAccountHint = cloudAccountHint;
    }

    public Integer getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(Integer isRegister) {
        this.isRegister = isRegister;
    }

    public Double getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(Double withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public String getWithdrawApplyItemID() {
        return withdrawApplyItemID;
    }

    public void setWithdrawApplyItemID(String withdrawApplyItemID) {
        this.withdrawApplyItemID = withdrawApplyItemID;
    }

    public Integer getWithdrawCategory() {
        return withdrawCategory;
    }

    public void setWithdrawCategory(Integer withdrawCategory) {
        this.withdrawCategory = withdrawCategory;
    }

    public String getWithdrawHint() {
        return withdrawHint;
    }

    public void setWithdrawHint(String withdrawHint) {
        this.withdrawHint = withdrawHint;
    }

    public String getWithdrawHintTitle() {
        return withdrawHintTitle;
    }

    public void setWithdrawHintTitle(String withdrawHintTitle) {
        this.withdrawHintTitle = withdrawHintTitle;
    }

    public String getIsHideButton() {
        return isHideButton;
    }

    public void setIsHideButton(String isHideButton) {
        this.isHideButton = isHideButton;
    }

    public String getUnbindHint() {
        return unbindHint;
    }

    public void setUnbindHint(String unbindHint) {
        this.unbindHint = unbindHint;
    }

    public String getCloudAccountStatus() {
        return cloudAccountStatus;
    }

    public void setCloudAccountStatus(String cloudAccountStatus) {
        this.cloudAccountStatus = cloudAccountStatus;
    }

    public String getLanhaiAcountHint() {
        return lanhaiAcountHint;
    }

    public void setLanhaiAcountHint(String lanhaiAcountHint) {
        this.lanhaiAcountHint = lanhaiAcountHint;
    }

    public String getLanhaiAccountMoney() {
        return lanhaiAccountMoney;
    }

    public void setLanhaiAccountMoney(String lanhaiAccountMoney) {
        this.lanhaiAccountMoney = lanhaiAccountMoney;
    }
}
