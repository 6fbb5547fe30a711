/*
 * Carries invoice details as a mutable bean with one getter and setter per field and no logic of
 * its own. Most values are strings. tiExpressCompany is a boxed Integer, so it can be null; its
 * getter then returns null, and a caller that unboxes it to int gets a NullPointerException.
 * tiExpressCompanyName and invoiceTaxTypeName sit beside tiExpressCompany and invoiceTaxType, but
 * the class never keeps a name in step with its code, so each pair is set independently.
 */
package com.obravan.shenhangengineer.javabeen;

public class InvoiceBean {
	private String tiApprovalRemark;
	private String tiApprovalStatus;
	private String tiInvoiceType;
	private String tiInvoiceNumber;
	private String tiExpressNumber;
	/**
	 * attachmentList is a single String, not a collection, and the bean neither splits nor parses
	 * it.
	 */
	private String attachmentList;
	private String invoiceTaxType;
	/**
	 * The invoice date is plain text, and no format is checked or parsed here.
	 */
	private String tiInvoiceDate;
	private Integer tiExpressCompany;

	private String tiExpressCompanyName;
	private String invoiceTaxTypeName;

	public String getInvoiceTaxTypeName() {
		return invoiceTaxTypeName;
	}

	public void setInvoiceTaxTypeName(String invoiceTaxTypeName) {
		this.invoiceTaxTypeName = invoiceTaxTypeName;
	}

	public Integer getTiExpressCompany() {
		return tiExpressCompany;
	}

	public void setTiExpressCompany(Integer tiExpressCompany) {
		this.tiExpressCompany = tiExpressCompany;
	}

	public String getTiInvoiceDate() {
		return tiInvoiceDate;
	}

	public void setTiInvoiceDate(String tiInvoiceDate) {
		this.tiInvoiceDate = tiInvoiceDate;
	}

	public String getInvoiceTaxType() {
		return invoiceTaxType;
	}

	public void setInvoiceTaxType(String invoiceTaxType) {
		this.invoiceTaxType = invoiceTaxType;
	}

	public String getTiExpressCompanyName() {
		return tiExpressCompanyName;
	}

	public void setTiExpressCompanyName(String tiExpressCompanyName) {
		this.tiExpressCompanyName = tiExpressCompanyName;
	}

	public String getTiApprovalRemark() {
		return tiApprovalRemark;
	}

	public void setTiApprovalRemark(String tiApprovalRemark) {
		this.tiApprovalRemark = tiApprovalRemark;
	}

	public String getTiApprovalStatus() {
		return tiApprovalStatus;
	}

	public void setTiApprovalStatus(String tiApprovalStatus) {
		this.tiApprovalStatus = tiApprovalStatus;
	}

	public String getTiInvoiceType() {
		return tiInvoiceType;
	}

	public void setTiInvoiceType(String tiInvoiceType) {
		this.tiInvoiceType = tiInvoiceType;
	}

	public String getTiInvoiceNumber() {
		return tiInvoiceNumber;
	}

	public void setTiInvoiceNumber(String tiInvoiceNumber) {
		this.tiInvoiceNumber = tiInvoiceNumber;
	}

	public String getTiExpressNumber() {
		return tiExpressNumber;
	}

	public void setTiExpressNumber(String tiExpressNumber) {
		this.tiExpressNumber = tiExpressNumber;
	}

	public String getAttachmentList() {
		return attachmentList;
	}

	public void setAttachmentList(String attachmentList) {
		this.attachmentList = attachmentList;
	}
}
