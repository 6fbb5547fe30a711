/*
 * Carries the fields of one work order as a plain mutable bean. Each private field is paired with
 * a getter and setter that store and return the value unchanged, with no checks or conversions.
 * Field declarations are spread between the accessors rather than grouped at the top, so look near
 * each getter for its field. Money, times and the status are held as strings, and this class does
 * no parsing or formatting of them.
 */
package com.obravan.shenhangengineer.javabeen;

/**
 * 我的任务JBean类
 * 
 */
public class GongDanDetailJB {
	private String supplyPrice;// 工单收入
	private String id; // 工单号
	private String orderType;// 业务类型
	private String orderTitle;// 服务名称
	private String inceptCity;// 城市
	private String serviceContent;// 服务内容
	private String arriveTime;// 到达时间
	private String orderIdentify;// 工单标识
	private String domainName;// 业务名称
	/**
	 * Boxed Integer, so an engineer id that was never set is null, while orderSpecial, brandId and
	 * OrderTypeId are primitive ints that default to 0.
	 */
	private Integer pmoEbEngineerId;//工程师ID
	/**
	 * The field starts with a capital letter, unlike its getApplyCount and setApplyCount pair. The
	 * setter assigns it without this because the parameter name differs in case, so there is no
	 * shadowing.
	 */
	private String ApplyCount;
	
	public String getApplyCount() {
		return ApplyCount;
	}

	public void setApplyCount(String applyCount) {
		ApplyCount = applyCount;
	}

	public String getValidityPeriod() {
		return validityPeriod;
	}

	public void setValidityPeriod(String validityPeriod) {
		this.validityPeriod = validityPeriod;
	}
	private String validityPeriod;//有效期

	public Integer getIsInternShip() {
		return isInternShip;
	}

	public void setIsInternShip(Integer isInternShip) {
		this.isInternShip = isInternShip;
	}
	/**
	 * Boxed Integer, so null means no value was given; the setter accepts any value, and the bean
	 * does not restrict it to a range or a set of codes.
	 */
	private Integer isInternShip;//是否实习

	public int getOrderTypeId() {
		return OrderTypeId;
	}

	public void setOrderTypeId(int orderTypeId) {
		OrderTypeId = orderTypeId;
	}
	/**
	 * Primitive int with the same capital-letter naming as ApplyCount, so a bean whose type id was
	 * never set reports 0.
	 */
	private int OrderTypeId;//业务ID
	
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	private String createTime;//创建时间

	public int getOrderSpecial() {
		return orderSpecial;
	}

	public void setOrderSpecial(int orderSpecial) {
		this.orderSpecial = orderSpecial;
	}

	private int orderSpecial;//商品类型

	public int getBrandId() {
		return brandId;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	private int brandId;//品牌id
	private String brandName;//品牌名称
	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getSupplyPrice() {
		return supplyPrice;
	}

	public void setSupplyPrice(String supplyPrice) {
		this.supplyPrice = supplyPrice;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderTitle() {
		return orderTitle;
	}

	public void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}

	public String getInceptCity() {
		return inceptCity;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	private String orderStatus;//叫单的状态

	public void setInceptCity(String inceptCity) {
		this.inceptCity = inceptCity;
	}

	public String getServiceContent() {
		return serviceContent;
	}

	public void setServiceContent(String serviceContent) {
		this.serviceContent = serviceContent;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public String getOrderIdentify() {
		return orderIdentify;
	}

	public void setOrderIdentify(String orderIdentify) {
		this.orderIdentify = orderIdentify;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public Integer getPmoEbEngineerId() {
		return pmoEbEngineerId;
	}

	public void setPmoEbEngineerId(Integer pmoEbEngineerId) {
		this.pmoEbEngineerId = pmoEbEngineerId;
	}
}
