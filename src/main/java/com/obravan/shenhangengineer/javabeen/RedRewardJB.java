/*
 * Holds one red-packet reward record: the referrer, packet count and amounts, related order data
 * and times, and a hint text. Every field, counts and amounts included, is a String with a plain
 * getter and setter, so nothing is parsed, summed or checked here.
 */
package com.obravan.shenhangengineer.javabeen;

//红包实体类
public class RedRewardJB {
	private String referralName;//推荐人
	/**
	 * A count kept as text; Integer.parseInt on non-numeric text or on null throws
	 * NumberFormatException.
	 */
	private String redPacketNumber;//发放个数
	/**
	 * Per-order amount as text, separate from orderPrice; neither is derived from the other here.
	 */
	private String redOrderPrice;//单笔订单金额
	private String recommendTime;//推荐时间
	private String orderScheduleId;//订单标题
	private String orderPrice;//订单金额
	private String finishTime;//完成时间
	private String redHint;//红包提示语
	/**
	 * Identifier kept as a String; compare with equals.
	 */
	private String ticketItem;//订单唯一标识
	
	public String getReferralName() {
		return referralName;
	}
	public void setReferralName(String referralName) {
		this.referralName = referralName;
	}
	public String getRedPacketNumber() {
		return redPacketNumber;
	}
	public void setRedPacketNumber(String redPacketNumber) {
		this.redPacketNumber = redPacketNumber;
	}
	public String getRedOrderPrice() {
		return redOrderPrice;
	}
	public void setRedOrderPrice(String redOrderPrice) {
		this.redOrderPrice = redOrderPrice;
	}
	public String getRecommendTime() {
		return recommendTime;
	}
	public void setRecommendTime(String recommendTime) {
		this.recommendTime = recommendTime;
	}
	public String getOrderScheduleId() {
		return orderScheduleId;
	}
	public void setOrderScheduleId(String orderScheduleId) {
		this.orderScheduleId = orderScheduleId;
	}
	public String getOrderPrice() {
		return orderPrice;
	}
	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}
	public String getFinishTime() {
		return finishTime;
	}
	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}
	public String getRedHint() {
		return redHint;
	}
	public void setRedHint(String redHint) {
		this.redHint = redHint;
	}
	public String getTicketItem() {
		return ticketItem;
	}
	public void setTicketItem(String ticketItem) {
		this.ticketItem = ticketItem;
	}
	
	
}
