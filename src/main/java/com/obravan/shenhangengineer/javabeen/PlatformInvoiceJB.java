/*
 * Holds the platform's invoice details, namely title, tax number, rate, bank and service name,
 * with the mailing address and recipient for delivery, as string fields with getters and setters.
 * Nothing is validated or formatted here; each getter returns exactly what was last set, or null.
 */
package com.obravan.shenhangengineer.javabeen;

//平台发票实体类
public class PlatformInvoiceJB {
	private String invoiceTitle;//抬头
	private String taxNum;//税号
	/**
	 * Rate is text, so its format is whatever the sender supplied and it must be parsed before any
	 * arithmetic.
	 */
	private String taxRate;//税率
	private String bankName;//开户行
	private String serviceName;//服务名称
	/**
	 * A string keeps leading zeros and long digit runs that a numeric type would lose.
	 */
	private String bankAccount;//银行账号
	private String address;//地址
	/**
	 * A string keeps leading zeros and any plus sign in the number.
	 */
	private String recipientTel;//收件人电话
	private String inceptAddress;//收件地址
	private String inceptPerson;//收件人
	
	public String getBankAccount() {
		return bankAccount;
	}
	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}
	public String getTaxRate() {
		return taxRate;
	}
	public void setTaxRate(String taxRate) {
		this.taxRate = taxRate;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getInceptPerson() {
		return inceptPerson;
	}
	public void setInceptPerson(String inceptPerson) {
		this.inceptPerson = inceptPerson;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getTaxNum() {
		return taxNum;
	}
	public void setTaxNum(String taxNum) {
		this.taxNum = taxNum;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getInvoiceTitle() {
		return invoiceTitle;
	}
	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}
	public String getInceptAddress() {
		return inceptAddress;
	}
	public void setInceptAddress(String inceptAddress) {
		this.inceptAddress = inceptAddress;
	}
	public String getRecipientTel() {
		return recipientTel;
	}
	public void setRecipientTel(String recipientTel) {
		this.recipientTel = recipientTel;
	}
}
