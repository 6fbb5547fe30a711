/*
 * Serializable holder for the values of one progress step, kept as strings and string lists, with
 * a getter and setter per field and no logic or checks. Every field stays null until its setter
 * runs, and the lists are stored and returned by reference, so a caller that changes a list it
 * passed in also changes this entry.
 */
package com.elrevex.smb.newengineer.Bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so any List set here must be a serializable implementation for the entry to be
 * written out.
 */
public class ProgressEntry implements Serializable{

	/**
	 * 签到实施
	 */
	private String remarks;
	private String describe;
	private String signTime;
	private String implementTime;

	private List<String> photoUrlList;

	/**
	 * 报名
	 */
	private String signUpNum;
	/**
	 * Kept as text like signUpNum; nothing here parses it or checks that it is a number.
	 */
	private String totalprice;

	/**
	 * 确认中
	 */
	private String confirmTime;

	/**
	 * 服务商确认
	 */
	private List<String> orderPhotoUrlList;
	private String waitingTime;

	/**
	 * Creation time and operation note are plain strings with no format checked here.
	 */
	private String createTime;
	private String optMemo;

	public String getRemarks() {
		return remarks;
	}

	public String getDescribe() {
		return describe;
	}

	public String getSignTime() {
		return signTime;
	}

	public String getImplementTime() {
		return implementTime;
	}

	public List<String> getPhotoUrlList() {
		return photoUrlList;
	}

	public String getSignUpNum() {
		return signUpNum;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public List<String> getOrderPhotoUrlList() {
		return orderPhotoUrlList;
	}

	public String getWaitingTime() {
		return waitingTime;
	}

	public String getConfirmTime() {
		return confirmTime;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setSignTime(String signTime) {
		this.signTime = signTime;
	}

	public void setImplementTime(String implementTime) {
		this.implementTime = implementTime;
	}

	public void setPhotoUrlList(List<String> photoUrlList) {
		this.photoUrlList = photoUrlList;
	}

	public void setSignUpNum(String signUpNum) {
		this.signUpNum = signUpNum;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public void setConfirmTime(String confirmTime) {
		this.confirmTime = confirmTime;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setOrderPhotoUrlList(List<String> orderPhotoUrlList) {
		this.orderPhotoUrlList = orderPhotoUrlList;
	}

	public void setWaitingTime(String waitingTime) {
		this.waitingTime = waitingTime;
	}

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOptMemo() {
        return optMemo;
    }

    public void setOptMemo(String optMemo) {
        this.optMemo = optMemo;
    }
}
