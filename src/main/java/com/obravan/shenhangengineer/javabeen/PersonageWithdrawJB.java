/*
 * Holds the detail of one withdrawal request as plain fields with paired getters and setters and
 * no logic of its own, so every value is whatever a caller last set, or null if never set.
 * Amounts, times, hints and equations are all strings, so nothing here parses, formats or adds
 * them. Order lines are split into two lists of the inner QoOrderInfo type, one per engineer kind,
 * and both lists are stored and returned by reference.
 */
package com.obravan.shenhangengineer.javabeen;

import java.util.List;

//提现详情实体类
public class PersonageWithdrawJB {
	/**
	 * Boxed Integer, so it is null until set, and auto-unboxing it into an int at that point
	 * throws NullPointerException.
	 */
	private Integer withdrawalId;//提现ID
	private String bankName;//开户行
	private String userName;//户主
	private String withdrawalTime;//申请时间
	private String accountHint;//鸣谢
	private String invoiceNo;//快递单号
	private String expressCompanyName;//快递公司名称
	private String expressCompany;//快递公司代码
	/**
	 * Boxed like the other Integer fields, so check for null before comparing it with a primitive
	 * value.
	 */
	private Integer withdrawalStatus;//页面状态（详见实体类说明）
	/**
	 * Kept as Integer, so null is a third state apart from 0 and 1;
	 * Integer.valueOf(1).equals(isShowButton) tests for 1 without risking an unboxing exception.
	 */
	private Integer isShowButton;//是否显示按钮(0不显示，1显示)
	private Integer bankCardId;//银行卡ID
	private Integer withdrawCategory;//提现类型（详见实体类说明）
	/**
	 * Money is text here, so string comparison orders it lexically, for example "10.00" sorts
	 * before "9.00"; parse it, for instance with BigDecimal, before any arithmetic or comparison.
	 */
	private String amountMoney;//金额
	/**
	 * Null until set; its elements are inner-class instances, each tied to some enclosing
	 * withdrawal bean.
	 */
	private List<QoOrderInfo> qoOrderList;//订单标题列表（信任工程师）
	private List<QoOrderInfo> noQoOrderList;//订单标题列表（非信任工程师）
	private String deductTaxMoneyHint;//提示
	private String taxHint;//提示
	private String deductTaxMoney;//扣税金额（信任工程师）
	private String tax;//提示
	/**
	 * Formula text only; no code here evaluates it or checks it against deductTaxMoney or
	 * receiptsMoney.
	 */
	private String taxEquation;//公式（非信任工程师）
	/**
	 * Set from outside like the rest; nothing here checks that it equals amountMoney less any tax.
	 */
	private String receiptsMoney;//实收金额
	/**
	 * The codes are strings, so test with "1".equals(withdrawalType), not with an int comparison,
	 * unlike the Integer withdrawCategory.
	 */
	private String withdrawalType;//提现形式（0:企业对公银行卡,1:个人银行卡,2:个人支付宝account,3:个人微信）
	private String payTime;//创建时间
	private String applyTitle;//标题
	private String applyContent;//内容
	/**
	 * Starts with a capital letter, unlike every other field; only the two accessors below read or
	 * write it.
	 */
	private String ReceiptsMoneyEquation;//公式
	private String isRegister;//是否同意（信任工程师）
	private String engineerName;//工程师姓名
	private String registerTime;//注册签订时间
	/**
	 * Boxed, so it may be null as well as holding a flag value.
	 */
	private Integer isUnbind;//是否解除绑定（信任工程师）
	private String unbindHint;//提示语
	private String unbindHintTitle;//标题
	
	public String getIsRegister() {
		return isRegister;
	}
	public void setIsRegister(String isRegister) {
		this.isRegister = isRegister;
	}
	public String getEngineerName() {
		return engineerName;
	}
	public void setEngineerName(String engineerName) {
		this.engineerName = engineerName;
	}
	public String getRegisterTime() {
		return registerTime;
	}
	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}
	public Integer getIsUnbind() {
		return isUnbind;
	}
	public void setIsUnbind(Integer isUnbind) {
		this.isUnbind = isUnbind;
	}
	public String getUnbindHint() {
		return unbindHint;
	}
	public void setUnbindHint(String unbindHint) {
		this.unbindHint = unbindHint;
	}
	public String getUnbindHintTitle() {
		return unbindHintTitle;
	}
	public void setUnbindHintTitle(String unbindHintTitle) {
		this.unbindHintTitle = unbindHintTitle;
	}
	public String getPayTime() {
		return payTime;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public Integer getWithdrawalId() {
		return withdrawalId;
	}
	public void setWithdrawalId(Integer withdrawalId) {
		this.withdrawalId = withdrawalId;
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
	public Integer getIsShowButton() {
		return isShowButton;
	}
	public void setIsShowButton(Integer isShowButton) {
		this.isShowButton = isShowButton;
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
	public String getAmountMoney() {
		return amountMoney;
	}
	public void setAmountMoney(String amountMoney) {
		this.amountMoney = amountMoney;
	}
	public String getDeductTaxMoney() {
		return deductTaxMoney;
	}
	public void setDeductTaxMoney(String deductTaxMoney) {
		this.deductTaxMoney = deductTaxMoney;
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

	/**
	 * Returns the stored list itself, so changes made through it are seen by this bean.
	 */
	public List<QoOrderInfo> getQoOrderList() {
		return qoOrderList;
	}
	/**
	 * Keeps the caller's list reference without copying, so later changes the caller makes to that
	 * list show through here.
	 */
	public void setQoOrderList(List<QoOrderInfo> qoOrderList) {
		this.qoOrderList = qoOrderList;
	}
	public List<QoOrderInfo> getNoQoOrderList() {
		return noQoOrderList;
	}
	public void setNoQoOrderList(List<QoOrderInfo> noQoOrderList) {
		this.noQoOrderList = noQoOrderList;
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
	 * No this. prefix is needed because the parameter's lower-case first letter keeps it from
	 * shadowing the field.
	 */
	public void setReceiptsMoneyEquation(String receiptsMoneyEquation) {
		ReceiptsMoneyEquation = receiptsMoneyEquation;
	}
	/**
	 * A non-static inner class, so each instance holds a reference to an enclosing
	 * PersonageWithdrawJB and is created as outer.new QoOrderInfo(); its implicit constructor
	 * takes that outer instance rather than no arguments.
	 */
	public class QoOrderInfo{
		private Integer withdrawApplyItemID;//订单ID
		/**
		 * Held apart from withdrawApplyItemID; both are boxed and may be null.
		 */
		private Integer ticketId;//订单唯一标识
		private String serviceName;//订单名称
		/**
		 * Source as text, while orderIdentify holds the same distinction as a number; nothing here
		 * keeps the two in step.
		 */
		private String platFormSourceFlag;//订单来源(QO和mes0)
		/**
		 * Amount as text, with the same parsing needs as the outer amountMoney.
		 */
		private String revenue;//支付金额
		/**
		 * Display text for the state, so compare it with equals on the exact string.
		 */
		private String secondStatus;//完成状态(补充中,已通过,未通过)
		private String serviceLocation;//服务地点
		private String serviceDate;//服务时间
		private String brandId;//服务商ID
		private String brandName;//服务商名称
		/**
		 * Boxed, so null is possible besides 0 and 1.
		 */
		private Integer orderIdentify;//订单类型(0为QO订单,1为MES0订单)
		private String isInternShip;//服务模式（标准/外派/弹性）
		
		public Integer getTicketId() {
			return ticketId;
		}
		public void setTicketId(Integer ticketId) {
			this.ticketId = ticketId;
		}
		public String getServiceName() {
			return serviceName;
		}
		public void setServiceName(String serviceName) {
			this.serviceName = serviceName;
		}
		public String getPlatFormSourceFlag() {
			return platFormSourceFlag;
		}
		public void setPlatFormSourceFlag(String platFormSourceFlag) {
			this.platFormSourceFlag = platFormSourceFlag;
		}
		public String getRevenue() {
			return revenue;
		}
		public void setRevenue(String revenue) {
			this.revenue = revenue;
		}
		public String getSecondStatus() {
			return secondStatus;
		}
		public void setSecondStatus(String secondStatus) {
			this.secondStatus = secondStatus;
		}
		public String getServiceLocation() {
			return serviceLocation;
		}
		public void setServiceLocation(String serviceLocation) {
			this.serviceLocation = serviceLocation;
		}
		public String getServiceDate() {
			return serviceDate;
		}
		public void setServiceDate(String serviceDate) {
			this.serviceDate = serviceDate;
		}
		public String getBrandId() {
			return brandId;
		}
		public void setBrandId(String brandId) {
			this.brandId = brandId;
		}
		public String getBrandName() {
			return brandName;
		}
		public void setBrandName(String brandName) {
			this.brandName = brandName;
		}
		public Integer getOrderIdentify() {
			return orderIdentify;
		}
		public void setOrderIdentify(Integer orderIdentify) {
			this.orderIdentify = orderIdentify;
		}
		public String getIsInternShip() {
			return isInternShip;
		}
		public void setIsInternShip(String isInternShip) {
			this.isInternShip = isInternShip;
		}
		/**
		 * Accessors for the item ID come last, but their position has no effect on behaviour.
		 */
		public Integer getWithdrawApplyItemID() {
			return withdrawApplyItemID;
		}
		public void setWithdrawApplyItemID(Integer withdrawApplyItemID) {
			this.withdrawApplyItemID = withdrawApplyItemID;
		}
		
	}
}
