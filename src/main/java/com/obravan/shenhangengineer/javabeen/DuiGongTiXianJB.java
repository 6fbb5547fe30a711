/*
 * Holds one bank-transfer withdrawal record: payee and bank-card details, branch location ids,
 * several account and protocol flags, jump modes, and two lists of withdrawal items. Accessors
 * only store and return values; nothing validates, converts or derives them. Because the class
 * implements Serializable, every field value, including each element of the two lists, must itself
 * be serializable, or writing the object throws NotSerializableException. Flags mix
 * representations: some are String letter codes, others are Integer 1 or 0, and every wrapper
 * reads null until set.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so changing the fields changes the computed one and makes
 * previously serialized copies of this class unreadable.
 */
public class DuiGongTiXianJB implements Serializable {


    /**
     * tipText :
     * isSkip : 1
     * id : 5
     * money : 10
     * isMyCheck : false
     * realname : san
     * mobiletel : 13800000000
     * bankname : 招商银行
     * bankTypeName : 储蓄卡
     * bankId : 4
     * bankNo : 123
     * bankTypeId : 2
     * bankAccountNo : 1
     * bankAccountName : 2
     * CountMoney : 0.70
     * withdrawApplyItemVo : []
     * subbranchName : 1
     * subbranchProvinceId : 2
     * subbranchCityId : 3
     * <p>
     * isLanhaiAccount:
     * isCloudAccount:"Y", //深币云账户是否在系统开启 N
     * isShenbianCloudAccount : "N",   //深币云账户是否开启 N
     * lanhaiJump : 0,  //蓝海币账户后台跳转方式
     * <p>
     * shenbianCloudJump : 0,  //深币云账户跳转方式
     * isLanHaiProtocol :   //蓝海协议是否开启,1是，0否
     * untieCloudAccount:0  //是否解绑深币云，1是，0否
     * cardId: 2  银行账户的卡id
     * withdrawApplyItemVo：提现列表
     * <p>
     * <p>
     * "bossThreeBankId": "",
     * "bankAccountSubbranchName": "中国邮政储蓄",
     * "interBankNo": ""
     */

    private String bossThreeBankId;   //总红云多卡省卡
    private String bankAccountSubbranchName;   //库中这个字段不可能为空，所以有值就显示     如果提示失败就显示三个路行
    private String interBankNo;  //大行号 只有协议对公才有这个数据，其他是空的， 中间两个空隔开


    private String tipText;
    private Integer isSkip;
    private String id;
    /**
     * A primitive int, so it defaults to 0 and holds only whole amounts, while CountMoney keeps a
     * decimal amount such as 0.70 as text.
     */
    private int money;
    /**
     * The field is named isMyCheck, but its accessors are isMyCheck() and setMyCheck, which bean
     * tools read as a property called myCheck; field-based mapping uses isMyCheck as the key and
     * accessor-based mapping uses myCheck.
     */
    private boolean isMyCheck;
    private String realname;
    private String mobiletel;
    private String bankname;           // 派单库 ,这个字段
    private String bankTypeName;
    private Integer bankId;
    /**
     * Held as text, which keeps leading zeros and never overflows however many digits arrive.
     */
    private String bankNo;    //银行卡号
    private Integer bankTypeId;
    private String bankAccountNo;
    private String bankAccountName;
    /**
     * The field name is capitalised, so accessor-based mapping sees countMoney while field-based
     * mapping sees CountMoney.
     */
    private String CountMoney;
    private String subbranchName;   //银行名称
    /**
     * The province and city ids are Integer wrappers that are null when unset, and nothing here
     * checks that the city belongs to the province.
     */
    private Integer subbranchProvinceId; //省id
    private Integer subbranchCityId;   // 市id
    /**
     * isCloudAccount, isLanhaiAccount and isShenbianCloudAccount are String codes such as Y or N,
     * whereas the protocol and untie flags below are Integer 1 or 0; compare each with equals in
     * its own type after a null check.
     */
    private String isCloudAccount;    //深币云账户是否在系统开启 N
    /**
     * jumpType, lanhaiJump and shenbianCloudJump are Integer modes that stay null when absent, so
     * switching on them or unboxing them into an int throws NullPointerException.
     */
    private Integer jumpType;           //跳转方式
    private Integer lanhaiJump;           //跳转方式
    private String isLanhaiAccount;
    private String isShenbianCloudAccount;   //深币云账户是否开启 N
    private Integer shenbianCloudJump;   //深币云账户跳转方式
    private Integer isShenbianCloudProtocol;   //深币云协议是否开启 N
    private String idCard;    //身份证号
    private Integer isLanHaiProtocol;   //蓝海协议是否开启 N
    private Integer untieCloudAccount;  //是否解绑深币云，1是，0否
    private Integer cardId;  // 银行账户id
    /**
     * The getter and setter pass this list reference through without copying, so changes made to a
     * returned list show up in the bean and the reverse; it is null, not empty, until set.
     */
    private List<WithdrawApplyItemVoJB> withdrawApplyItemVo;
    /**
     * Same reference handling as withdrawApplyItemVo; its own comment says corporate records lack
     * it, so treat null as no items.
     */
    private List<WithdrawApplyItemVoJB> ziwithdrawApplyItemVo; //对云可提现的列表，对公没有该字段

    public String getBossThreeBankId() {
        return bossThreeBankId;
    }

    public void setBossThreeBankId(String bossThreeBankId) {
        this.bossThreeBankId = bossThreeBankId;
    }

    public String getBankAccountSubbranchName() {
        return bankAccountSubbranchName;
    }

    public void setBankAccountSubbranchName(String bankAccountSubbranchName) {
        this.bankAccountSubbranchName = bankAccountSubbranchName;
    }

    public String getInterBankNo() {
        return interBankNo;
    }

    public void setInterBankNo(String interBankNo) {
        this.interBankNo = interBankNo;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public Integer getIsLanHaiProtocol() {
        return isLanHaiProtocol;
    }

    public void setIsLanHaiProtocol(Integer isLanHaiProtocol) {
        this.isLanHaiProtocol = isLanHaiProtocol;
    }

    public Integer getUntieCloudAccount() {
        return untieCloudAccount;
    }

    public void setUntieCloudAccount(Integer untieCloudAccount) {
        this.untieCloudAccount = untieCloudAccount;
    }

    public Integer getCardId() {
        return cardId;
    }

    public void setCardId(Integer cardId) {
        this.cardId = cardId;
    }

    public List<WithdrawApplyItemVoJB> getZiwithdrawApplyItemVo() {
        return ziwithdrawApplyItemVo;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public void setZiwithdrawApplyItemVo(List<WithdrawApplyItemVoJB> ziwithdrawApplyItemVo) {
        this.ziwithdrawApplyItemVo = ziwithdrawApplyItemVo;
    }

    public Integer getIsSkip() {
        return isSkip;
    }

    public void setIsSkip(Integer isSkip) {
        this.isSkip = isSkip;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public boolean isMyCheck() {
        return isMyCheck;
    }

    /**
     * Assigns isMyCheck without this. because the parameter is named myCheck; renaming the
     * parameter to isMyCheck would turn the line into a self-assignment, and the field would never
     * change.
     */
    public void setMyCheck(boolean myCheck) {
        isMyCheck = myCheck;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobiletel() {
        return mobiletel;
    }

    public void setMobiletel(String mobiletel) {
        this.mobiletel = mobiletel;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }


    public String getBankTypeName() {
        return bankTypeName;
    }

    public void setBankTypeName(String bankTypeName) {
        this.bankTypeName = bankTypeName;
    }

    public Integer getBankId() {
        return bankId;
    }

    public void setBankId(Integer bankId) {
        this.bankId = bankId;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public Integer getBankTypeId() {
        return bankTypeId;
    }

    public void setBankTypeId(Integer bankTypeId) {
        this.bankTypeId = bankTypeId;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getCountMoney() {
        return CountMoney;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, which is why the
     * assignment needs no this. prefix; renaming the parameter to CountMoney would make it assign
     * to itself.
     */
    public void setCountMoney(String countMoney) {
        CountMoney = countMoney;
    }

    public List<WithdrawApplyItemVoJB> getWithdrawApplyItemVo() {
        return withdrawApplyItemVo;
    }

    public void setWithdrawApplyItemVo(List<WithdrawApplyItemVoJB> withdrawApplyItemVo) {
        this.withdrawApplyItemVo = withdrawApplyItemVo;
    }

    public String getSubbranchName() {
        return subbranchName;
    }

    public void setSubbranchName(String subbranchName) {
        this.subbranchName = subbranchName;
    }

    public Integer getSubbranchProvinceId() {
        return subbranchProvinceId;
    }

    public void setSubbranchProvinceId(Integer subbranchProvinceId) {
        this.subbranchProvinceId = subbranchProvinceId;
    }

    public Integer getSubbranchCityId() {
        return subbranchCityId;
    }

    public void setSubbranchCityId(Integer subbranchCityId) {
        this.subbranchCityId = subbranchCityId;
    }

    public String getIsCloudAccount() {
        return isCloudAccount;
    }

    public void setIsCloudAccount(String isCloudAccount) {
        this.isCloudAccount = isCloudAccount;
    }

    public Integer getJumpType() {
        return jumpType;
    }

    public void setJumpType(Integer jumpType) {
        this.jumpType = jumpType;
    }

    public Integer getLanhaiJump() {
        return lanhaiJump;
    }

    public void setLanhaiJump(Integer lanhaiJump) {
        this.lanhaiJump = lanhaiJump;
    }

    public String getIsLanhaiAccount() {
        return isLanhaiAccount;
    }

    public void setIsLanhaiAccount(String isLanhaiAccount) {
        this.isLanhaiAccount = isLanhaiAccount;
    }

    public Integer getShenbianCloudJump() {
        return shenbianCloudJump;
    }

    public void setShenbianCloudJump(Integer shenbianCloudJump) {
        this.shenbianCloudJump = shenbianCloudJump;
    }

    public Integer getIsShenbianCloudProtocol() {
        return isShenbianCloudProtocol;
    }

    public void setIsShenbianCloudProtocol(Integer isShenbianCloudProtocol) {
        this.isShenbianCloudProtocol = isShenbianCloudProtocol;
    }

    public String getIsShenbianCloudAccount() {
        return isShenbianCloudAccount;
    }

    public void setIsShenbianCloudAccount(String isShenbianCloudAccount) {
        this.isShenbianCloudAccount = isShenbianCloudAccount;
    }
}
