/*
 * Holds one work order an engineer is currently working on, with nested data: a list of
 * GongDanProgressJB progress entries and a list of teamPrices entries. The accessors store and
 * return the list references themselves, so changing a returned list changes this bean's list too.
 * Several fields shared with GongDanShiChangDetailsJB use different types here: id is an int,
 * supplyPrice a double, star a Double and progress a list instead of a String.
 */
package com.obravan.shenhangengineer.javabeen;

import java.util.List;

/**
 * 我的任务(进场中)JBean类
 * 
 */
public class IncomToMyGongDanJB {
	private String content;//维修类型-（设备分类-设备品牌）
	private String arriveTime;//期望时间
	private int skillStar;//技能
	private int attitudeStar;//态度 
	private int standardStar;//规范
	/**
	 * Null until set. The getter returns it as is, so iterating it without a null check throws
	 * NullPointerException when no progress was supplied.
	 */
	private List<GongDanProgressJB> progress;//进度
	/**
	 * Boxed Double, unlike the primitive double star in GongDanShiChangDetailsJB, so here an unset
	 * rating is null rather than 0.0.
	 */
	private Double star;//成就星
	/**
	 * The field and its element type share the name teamPrices. In the accessors, the name inside
	 * List<...> refers to the type and the bare name refers to this field.
	 */
	private List<teamPrices> teamPrices;
	/**
	 * Primitive int defaulting to 0, so an unset id cannot be told apart from an id of 0. Status
	 * below behaves the same way.
	 */
	private int id;
	private int status;
	private String locale;//服务地点
	private String presonNum;//需求人数
	private String inceptName;//联系人
	private String inceptPhone;//联系电话
	private String inceptAddress;//服务地点
	private String payStandard;//支付标准
	private String typeName;//类型名称
	private String scheduleName;//工单名称
	private String wokePeriod;//服务工期
	private String skillRequired;//技能要求
	/**
	 * Held as a double here, while the field with the same name is a String in GongDanDetailJB and
	 * GongDanShiChangDetailsJB, so moving values between them needs a conversion.
	 */
	private double supplyPrice;//工单收入
	private String serviceContent;//服务内容
	private String productDetail;//商品信息单位、型号等
	/**
	 * A plain int code; the setter accepts any value, and the bean does not define which numbers
	 * mean single or team work.
	 */
	private int loneTeam;//工单类型（单独还是组队）
	/**
	 * updatetime is a String while setExecutorTime below is a long, so the two times are stored in
	 * different forms and cannot be compared without converting one.
	 */
	private String updatetime;
	/**
	 * Primitive long defaulting to 0. Its accessors are named getSetExecutorTime and
	 * setSetExecutorTime because the field name itself starts with set.
	 */
	private long setExecutorTime;

	public long getSetExecutorTime() {
		return setExecutorTime;
	}

	public void setSetExecutorTime(long setExecutorTime) {
		this.setExecutorTime = setExecutorTime;
	}
	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getSupplyPrice() {
		return supplyPrice;
	}

	public void setSupplyPrice(double supplyPrice) {
		this.supplyPrice = supplyPrice;
	}

	public String getServiceContent() {
		return serviceContent;
	}

	public void setServiceContent(String serviceContent) {
		this.serviceContent = serviceContent;
	}

	public String getSkillRequired() {
		return skillRequired;
	}

	public void setSkillRequired(String skillRequired) {
		this.skillRequired = skillRequired;
	}

	public String getPresonNum() {
		return presonNum;
	}

	public void setPresonNum(String presonNum) {
		this.presonNum = presonNum;
	}

	public String getPayStandard() {
		return payStandard;
	}

	public void setPayStandard(String payStandard) {
		this.payStandard = payStandard;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getLoneTeam() {
		return loneTeam;
	}

	public void setLoneTeam(int loneTeam) {
		this.loneTeam = loneTeam;
	}

	public String getScheduleName() {
		return scheduleName;
	}

	public void setScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getWokePeriod() {
		return wokePeriod;
	}

	public void setWokePeriod(String wokePeriod) {
		this.wokePeriod = wokePeriod;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getProductDetail() {
		return productDetail;
	}

	public void setProductDetail(String productDetail) {
		this.productDetail = productDetail;
	}

	public List<teamPrices> getTeamPrices() {
		return teamPrices;
	}

	public void setTeamPrices(List<teamPrices> teamPrices) {
		this.teamPrices = teamPrices;
	}

	public String getInceptName() {
		return inceptName;
	}

	public void setInceptName(String inceptName) {
		this.inceptName = inceptName;
	}

	public String getInceptPhone() {
		return inceptPhone;
	}

	public void setInceptPhone(String inceptPhone) {
		this.inceptPhone = inceptPhone;
	}

	public String getInceptAddress() {
		return inceptAddress;
	}

	public void setInceptAddress(String inceptAddress) {
		this.inceptAddress = inceptAddress;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public List<GongDanProgressJB> getProgress() {
		return progress;
	}

	public void setProgress(List<GongDanProgressJB> progress) {
		this.progress = progress;
	}

	public Double getStar() {
		return star;
	}

	public void setStar(Double star) {
		this.star = star;
	}

	public int getSkillStar() {
		return skillStar;
	}

	public void setSkillStar(int skillStar) {
		this.skillStar = skillStar;
	}

	public int getAttitudeStar() {
		return attitudeStar;
	}

	public void setAttitudeStar(int attitudeStar) {
		this.attitudeStar = attitudeStar;
	}

	public int getStandardStar() {
		return standardStar;
	}

	public void setStandardStar(int standardStar) {
		this.standardStar = standardStar;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
