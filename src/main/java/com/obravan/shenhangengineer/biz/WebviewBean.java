/*
 * Holds a set of string fields behind plain getter and setter pairs, with no validation or
 * conversion. Every field starts as null. Each setter stores the value it is given as is, and each
 * getter hands that same reference back.
 */
package com.obravan.shenhangengineer.biz;

public class WebviewBean {
	private String link;
	private String method;
	private String mainIndex;
	private String pageName;
	private String ticketId;//工单id


	private String demandId;//业务ID
	private String invoiceId;//报销单ID
	/**
	 * applyType and applyExpenseType are independent fields, so setting one leaves the other
	 * unchanged.
	 */
	private String applyType;
	private String applyExpenseType;
	private String imageStr;//图片地址

	/**
	 * A getter returns null for any field whose setter has not been called.
	 */
	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getMainIndex() {
		return mainIndex;
	}

	public void setMainIndex(String mainIndex) {
		this.mainIndex = mainIndex;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public String getDemandId() {
		return demandId;
	}

	public void setDemandId(String demandId) {
		this.demandId = demandId;
	}

	public String getInvoiceId() {
		return invoiceId;
	}

	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}

	public String getApplyType() {
		return applyType;
	}

	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}

	public String getApplyExpenseType() {
		return applyExpenseType;
	}

	public void setApplyExpenseType(String applyExpenseType) {
		this.applyExpenseType = applyExpenseType;
	}

	public String getImageStr() {
		return imageStr;
	}

	public void setImageStr(String imageStr) {
		this.imageStr = imageStr;
	}
}
