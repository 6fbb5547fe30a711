/*
 * Holds one income or outcome transaction record as a plain mutable bean: private fields, one
 * getter and setter each, with no validation and no derived values. Objects come from the
 * eleven-argument constructor, or from the no-argument one followed by setters. Nothing in the
 * class enforces an order of calls. The amount is the only floating-point value, while balance and
 * both timestamps stay as strings, so any arithmetic or date parsing is left to the callers.
 */
package com.obravan.shenhangengineer.javabeen;

public class IncomeOutcomeJB {
	private int id;
	private String optUserName;
	private String qoOrderSchedule;
	private String createTime;
	private String optUserId;
	private String updateTime;
	/**
	 * Stored as a double, so a decimal amount such as 0.1 is held only approximately. The balance
	 * below is a String and is never compared or combined with this value here.
	 */
	private double transMoney;
	private String balance;
	private String transType;
	private String ebEngineer;
	private String transMemo;
	private String platformSourceFlag;
	private String isClick;
	private String bankName;
	private String transName;
	/**
	 * qosId is an int, so an unset id reads as 0 rather than null and cannot be told apart from a
	 * real id of 0.
	 */
	private int qosId;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getIsClick() {
		return isClick;
	}

	public void setIsClick(String isClick) {
		this.isClick = isClick;
	}

	public String getPlatformSourceFlag() {
		return platformSourceFlag;
	}

	public void setPlatformSourceFlag(String platformSourceFlag) {
		this.platformSourceFlag = platformSourceFlag;
	}

	public String getTransName() {
		return transName;
	}
	public void setTransName(String transName) {
		this.transName = transName;
	}
	public int getQosId() {
		return qosId;
	}
	public void setQosId(int qosId) {
		this.qosId = qosId;
	}
	/**
	 * Fills eleven fields. isClick, platformSourceFlag, bankName, transName and qosId are not
	 * parameters, so they stay null (qosId stays 0) until their setters run.
	 */
	public IncomeOutcomeJB(int id, String optUserName,
						   String qoOrderSchedule,String createTime, String optUserId,
						   String updateTime, double transMoney, String balance,
						   String transType, String ebEngineer, String transMemo) {
		super();
		this.id = id;
		this.optUserName = optUserName;
		this.qoOrderSchedule = qoOrderSchedule;
		this.createTime = createTime;
		this.optUserId = optUserId;
		this.updateTime = updateTime;
		this.transMoney = transMoney;
		this.balance = balance;
		this.transType = transType;
		this.ebEngineer = ebEngineer;
		this.transMemo = transMemo;
	}
	/**
	 * Leaves every field at its Java default: null for strings, 0 for id and qosId, and 0.0 for
	 * transMoney.
	 */
	public IncomeOutcomeJB() {
		super();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOptUserName() {
		return optUserName;
	}

	public void setOptUserName(String optUserName) {
		this.optUserName = optUserName;
	}

	public String getQoOrderSchedule() {
		return qoOrderSchedule;
	}

	public void setQoOrderSchedule(String qoOrderSchedule) {
		this.qoOrderSchedule = qoOrderSchedule;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getOptUserId() {
		return optUserId;
	}

	public void setOptUserId(String optUserId) {
		this.optUserId = optUserId;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public double getTransMoney() {
		return transMoney;
	}

	public void setTransMoney(double transMoney) {
		this.transMoney = transMoney;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getTransType() {
		return transType;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public String getEbEngineer() {
		return ebEngineer;
	}

	public void setEbEngineer(String ebEngineer) {
		this.ebEngineer = ebEngineer;
	}

	public String getTransMemo() {
		return transMemo;
	}

	public void setTransMemo(String transMemo) {
		this.transMemo = transMemo;
	}
}
