/*
 * Holds the details of one withdrawal. This covers the amounts and tax, bank and user names,
 * invoice and registration data, express delivery fields, apply title and content, and several
 * text hints and equations. Money and dates are Strings and a few ids and status codes are
 * Integers. Each field is read and written through a plain accessor that stores the value as
 * given, so nothing keeps related fields consistent, such as tax with amountMoney and
 * receiptsMoney. The class is Serializable with no declared serialVersionUID, so its field layout
 * decides compatibility with previously serialized objects.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

public class WithdrDetailsBean implements Serializable {
    private String withdrawalType;
    private String invoiceNo;
    /**
     * Amounts, tax and received money are all Strings, so any sum or difference must parse them
     * first, and a null or non-numeric value fails at that parse, not here.
     */
    private String amountMoney;
    private String tax;
    private String receiptsMoney;
    private String bankName;
    private String userName;
    private String withdrawalTime;
    private String invoiceDate;
    private String registerTime;
    /**
     * isRegister is a String held apart from registerTime, and neither setter checks the other.
     */
    private String isRegister;
    private String accountHint;
    /**
     * fileList and qoOrderList each hold a single String, so whatever structure their content has
     * is not parsed or checked by this class.
     */
    private String fileList;
    private String invoiceType;
    /**
     * Equation and hint texts such as taxEquation, taxHint, deductTaxMoneyHint and
     * ReceiptsMoneyEquation are stored as given and not computed from the amount fields.
     */
    private String taxEquation;
    private String engineerName;
    private String deductTaxMoneyHint;
    private String qoOrderList;
    /**
     * expressCompany, expressCompanyName and expressId are three separate fields, and setting one
     * does not change the others.
     */
    private String expressCompany;
    private String expressCompanyName;
    private String deductTaxMoney;
    private String applyTitle;
    private String applyContent;
    /**
     * These codes and ids are Integer, so they are null until set, and unboxing a null into an int
     * throws NullPointerException.
     */
    private Integer isShowButton;
    private Integer expressId;
    private Integer bankCardId;
    private Integer withdrawCategory;
    private Integer withdrawalStatus;
    private String taxHint;
    /**
     * This field name starts with a capital letter, unlike the others, yet its accessors still use
     * the ReceiptsMoneyEquation property name.
     */
    private String ReceiptsMoneyEquation;
    private String cpFundOutputNo;
    private String invoiceTaxType;
    private String invoiceTaxTypeName;


    public String getInvoiceTaxTypeName() {
        return invoiceTaxTypeName;
    }

    public void setInvoiceTaxTypeName(String invoiceTaxTypeName) {
        this.invoiceTaxTypeName = invoiceTaxTypeName;
    }

    public String getInvoiceTaxType() {
        return invoiceTaxType;
    }

    public void setInvoiceTaxType(String invoiceTaxType) {
        this.invoiceTaxType = invoiceTaxType;
    }

    public String getCpFundOutputNo() {
        return cpFundOutputNo;
    }

    public void setCpFundOutputNo(String cpFundOutputNo) {
        this.cpFundOutputNo = cpFundOutputNo;
    }

    public Integer getExpressId() {
        return expressId;
    }

    public void setExpressId(Integer expressId) {
        this.expressId = expressId;
    }

    public String getFileList() {
        return fileList;
    }

    public void setFileList(String fileList) {
        this.fileList = fileList;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getEngineerName() {
        return engineerName;
    }

    public void setEngineerName(String engineerName) {
        this.engineerName = engineerName;
    }

    public Integer getBankCardId() {
        return bankCardId;
    }

    public void setBankCardId(Integer bankCardId) {
        this.bankCardId = bankCardId;
    }

    public Integer getWithdrawCategory() {
        return withdrawCategory;
    }

    public void setWithdrawCategory(Integer withdrawCategory) {
        this.withdrawCategory = withdrawCategory;
    }

    public Integer getIsShowButton() {
        return isShowButton;
    }

    public void setIsShowButton(Integer isShowButton) {
        this.isShowButton = isShowButton;
    }

    public String getDeductTaxMoney() {
        return deductTaxMoney;
    }

    public void setDeductTaxMoney(String deductTaxMoney) {
        this.deductTaxMoney = deductTaxMoney;
    }

    /**
     * The field is declared among the methods, but it is an ordinary instance field like the rest.
     */
    private Integer withdrawalId;

    public Integer getWithdrawalId() {
        return withdrawalId;
    }

    public void setWithdrawalId(Integer withdrawalId) {
        this.withdrawalId = withdrawalId;
    }

    public String getAmountMoney() {
        return amountMoney;
    }

    public void setAmountMoney(String amountMoney) {
        this.amountMoney = amountMoney;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getTaxEquation() {
        return taxEquation;
    }

    public void setTaxEquation(String taxEquation) {
        this.taxEquation = taxEquation;
    }

    public String getReceiptsMoney() {
        return receiptsMoney;
    }

    public void setReceiptsMoney(String receiptsMoney) {
        this.receiptsMoney = receiptsMoney;
    }

    public String getTaxHint() {
        return taxHint;
    }

    public void setTaxHint(String taxHint) {
        this.taxHint = taxHint;
    }

    public String getDeductTaxMoneyHint() {
        return deductTaxMoneyHint;
    }

    public void setDeductTaxMoneyHint(String deductTaxMoneyHint) {
        this.deductTaxMoneyHint = deductTaxMoneyHint;
    }

    public String getQoOrderList() {
        return qoOrderList;
    }

    public void setQoOrderList(String qoOrderList) {
        this.qoOrderList = qoOrderList;
    }

    public String getApplyTitle() {
        return applyTitle;
    }

    public void setApplyTitle(String applyTitle) {
        this.applyTitle = applyTitle;
    }

    public String getApplyContent() {
        return applyContent;
    }

    public void setApplyContent(String applyContent) {
        this.applyContent = applyContent;
    }

    public String getReceiptsMoneyEquation() {
        return ReceiptsMoneyEquation;
    }

    /**
     * No this. is needed because Java names are case-sensitive: the parameter
     * receiptsMoneyEquation does not shadow the field ReceiptsMoneyEquation.
     */
    public void setReceiptsMoneyEquation(String receiptsMoneyEquation) {
        ReceiptsMoneyEquation = receiptsMoneyEquation;
    }

    public String getWithdrawalType() {
        return withdrawalType;
    }

    public void setWithdrawalType(String withdrawalType) {
        this.withdrawalType = withdrawalType;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWithdrawalTime() {
        return withdrawalTime;
    }

    public void setWithdrawalTime(String withdrawalTime) {
        this.withdrawalTime = withdrawalTime;
    }

    public String getAccountHint() {
        return accountHint;
    }

    public void setAccountHint(String accountHint) {
        this.accountHint = accountHint;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }

    public Integer getWithdrawalStatus() {
        return withdrawalStatus;
    }

    public void setWithdrawalStatus(Integer withdrawalStatus) {
        this.withdrawalStatus = withdrawalStatus;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }
}
