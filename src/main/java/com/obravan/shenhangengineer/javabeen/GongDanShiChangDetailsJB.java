/*
 * Holds the detail view of one work order: pricing and tax fields, service requirements, contact
 * details, star ratings, enrollment, sharing and collection flags, exam links and red-packet data.
 * Every field has a getter and setter that store and return the value as given. The bean enforces
 * no rules, and many yes/no flags are strings whose values this class never checks. Its only
 * behaviour beyond the accessors is toString, which joins five fields into a labelled summary.
 * Fields and accessors are interleaved, so a field's declaration usually sits near its getter
 * rather than at the top.
 */
package com.obravan.shenhangengineer.javabeen;

public class GongDanShiChangDetailsJB {
	/**
	 * Boxed Integer, so null means the business type id was not supplied. The star ratings and
	 * lookNum, by contrast, are primitives that default to 0.
	 */
	private Integer serviceTypeCode;//业务Id
	private String selectFlag;// 是否已叫单
	private String id;//工单号
	private String supplyPrice;//工单收入
	private String serviceContent;//服务内容
	private String skillRequired;//技能要求
	private String presonNum;//需求人数
	private String payStandard;//支付标准
	private String orderStatus;//叫单状态
	private String scheduleName;//工单名称
	private String wokePeriod;//服务工期
	private String locale;//服务地点
	private String productDetail;//商品信息单位、型号等
	private String inceptName;//联系人
	private String inceptPhone;//联系电话
	private String inceptAddress;//服务地点
	private String content;//维修类型-（设备分类-设备品牌）
	private String arriveTime;//期望时间
	/**
	 * The three star ratings are primitive ints, so an unset rating reads 0, and nothing here caps
	 * them to a range.
	 */
	private int skillStar;//技能
	private int attitudeStar;//态度 
	private int standardStar;//规范
	private String progress;//进度
	/**
	 * Primitive double defaulting to 0.0. It is stored separately from the three integer ratings,
	 * and the class never computes it from them.
	 */
	private double star;//成就星
	private String kxType;//  考试类型
	private String orderIdentify;//工单类型
	/**
	 * Kept as a String here, while GongDanDetailJB holds its brand id as an int, so a value moving
	 * between the two beans has to be converted.
	 */
	private String brandId;
	private String  isRegister;//是否已报名
	/**
	 * pmoflag is a boxed Integer while orderIdentify above is a String. Both are stored as given,
	 * and nothing in this class links one to the other.
	 */
	private Integer pmoflag;//pmoflag-工单类型
	/**
	 * hideMoneyFlag is stored as a String that the bean attaches no meaning to. shareWay beside it
	 * is a boxed Integer and is null when unset.
	 */
	private String hideMoneyFlag;
	private Integer shareWay;
	private String typeName;//类型名称
	private String kxRelationId;
	private String kxSubjectId;
	/**
	 * Two enrollment fields coexist: this boxed Integer and the String enrollmentStatus below.
	 * Each has its own accessors, and neither is derived from or updated with the other.
	 */
	private Integer enrollment;//是否有人报名
	private String enrollmentStatus;//是否有人报名
	private String protocolHint;
	private String protocolHintTitle;
	private String redPacketFlag;//红包
	/**
	 * Boxed Double, so a missing red-packet amount stays null. Assigning getRedPacketPrice() to a
	 * primitive double while it is null throws NullPointerException on unboxing.
	 */
	private Double redPacketPrice;//红包
	public String getShowDialog() {
		return showDialog;
	}
	public void setShowDialog(String showDialog) {
		this.showDialog = showDialog;
	}
	private String showDialog;
	
	private String jumpType;
	
	public String getJumpType() {
		return jumpType;
	}
	public void setJumpType(String jumpType) {
		this.jumpType = jumpType;
	}
	public String getHideMoneyFlag() {
		return hideMoneyFlag;
	}
	public void setHideMoneyFlag(String hideMoneyFlag) {
		this.hideMoneyFlag = hideMoneyFlag;
	}
	public Integer getShareWay() {
		return shareWay;
	}
	public void setShareWay(Integer shareWay) {
		this.shareWay = shareWay;
	}
	private String shareHint;
	private String markedWords;//作战标语
	private String markedWordsTitle;//作战标语标题
	public String getMarkedWords() {
		return markedWords;
	}
	public void setMarkedWords(String markedWords) {
		this.markedWords = markedWords;
	}
	public String getMarkedWordsTitle() {
		return markedWordsTitle;
	}
	public void setMarkedWordsTitle(String markedWordsTitle) {
		this.markedWordsTitle = markedWordsTitle;
	}
	public String getHaveTax() {
		return haveTax;
	}
	public void setHaveTax(String haveTax) {
		this.haveTax = haveTax;
	}
	/**
	 * haveTax, actualPrice and increaseTaxInvoiceFlag keep tax and payment details as strings, and
	 * the bean does no arithmetic or comparison on them. For example, actualPrice is returned
	 * exactly as set, even if it differs from supplyPrice.
	 */
	private String haveTax;//是否含税
	private String actualPrice;//实际支付金额
	private String increaseTaxInvoiceFlag;//需要增值税发票标识
	private String zyText;//主营产品类目
	private String zxText;//主修品牌
	public String getShareHint() {
		return shareHint;
	}
	public void setShareHint(String shareHint) {
		this.shareHint = shareHint;
	}
	public String getActualPrice() {
		return actualPrice;
	}
	public void setActualPrice(String actualPrice) {
		this.actualPrice = actualPrice;
	}
	public String getIncreaseTaxInvoiceFlag() {
		return increaseTaxInvoiceFlag;
	}
	public void setIncreaseTaxInvoiceFlag(String increaseTaxInvoiceFlag) {
		this.increaseTaxInvoiceFlag = increaseTaxInvoiceFlag;
	}
	public String getZyText() {
		return zyText;
	}
	public void setZyText(String zyText) {
		this.zyText = zyText;
	}
	public String getZxText() {
		return zxText;
	}
	public void setZxText(String zxText) {
		this.zxText = zxText;
	}
	public String getArrivedMarketDate() {
		return arrivedMarketDate;
	}
	public void setArrivedMarketDate(String arrivedMarketDate) {
		this.arrivedMarketDate = arrivedMarketDate;
	}
	private String arrivedMarketDate;//到店时间
	/**
	 * Primitive int, so the viewer count reads 0 when it was never set, not null.
	 */
	private int lookNum;//正在浏览该工单的工程师数量
	private String isCollected;//是否被收藏
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	private String brandName;//服务品牌
	public String getIsCollected() {
		return isCollected;
	}
	public void setIsCollected(String isCollected) {
		this.isCollected = isCollected;
	}
	public int getLookNum() {
		return lookNum;
	}
	public void setLookNum(int lookNum) {
		this.lookNum = lookNum;
	}
	public String getCreateDateStr() {
		return createDateStr;
	}
	public void setCreateDateStr(String createDateStr) {
		this.createDateStr = createDateStr;
	}
	private String createDateStr;//  创建時間
	
	
	public String getValidityPeriod() {
		return validityPeriod;
	}
	public void setValidityPeriod(String validityPeriod) {
		this.validityPeriod = validityPeriod;
	}
	private String validityPeriod;//  有效期
	
	public String getKxType() {
		return kxType;
	}
	public void setKxType(String kxType) {
		this.kxType = kxType;
	}
	public String getKxRelationId() {
		return kxRelationId;
	}
	public void setKxRelationId(String kxRelationId) {
		this.kxRelationId = kxRelationId;
	}
	public String getKxSubjectId() {
		return kxSubjectId;
	}
	public void setKxSubjectId(String kxSubjectId) {
		this.kxSubjectId = kxSubjectId;
	}
	public Integer getEnrollment() {
		return enrollment;
	}
	public void setEnrollment(Integer enrollment) {
		this.enrollment = enrollment;
	}
	public int getSkillStar() {
		return skillStar;
	}
	public void setSkillStar(int skillStar) {
		this.skillStar = skillStar;
	}
	public String getArriveTime() {
		return arriveTime;
	}
	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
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
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSupplyPrice() {
		return supplyPrice;
	}
	public void setSupplyPrice(String supplyPrice) {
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
	public String getEnrollmentStatus() {
		return enrollmentStatus;
	}
	public void setEnrollmentStatus(String enrollmentStatus) {
		this.enrollmentStatus = enrollmentStatus;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getScheduleName() {
		return scheduleName;
	}
	public void setScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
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
	

	public String getSparePartDetail() {
		return sparePartDetail;
	}

	public void setSparePartDetail(String sparePartDetail) {
		this.sparePartDetail = sparePartDetail;
	}

	/**
	 * A separate field declared between the productDetail getter and setter. Setting it never
	 * changes productDetail, and setting productDetail never changes it.
	 */
	private String sparePartDetail;
	public void setProductDetail(String productDetail) {
		this.productDetail = productDetail;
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
	public String getProgress() {
		return progress;
	}
	public void setProgress(String progress) {
		this.progress = progress;
	}
	public double getStar() {
		return star;
	}
	public void setStar(double star) {
		this.star = star;
	}
	/**
	 * Builds a one-line summary by concatenating fixed labels with id, supplyPrice, typeName,
	 * scheduleName and wokePeriod. Unset fields appear as the text null; a bean with only id "12"
	 * set gives a string beginning 工单号:12任务收入：null. The labels are joined without separators
	 * except the space before the last one.
	 */
	@Override
	public String toString() {
		return "工单号:"+id+"任务收入："+supplyPrice+"业务类型:"+typeName+"服务名称："+scheduleName+" 服务工期："+wokePeriod;
	}
	
	public Integer getServiceTypeCode() {
		return serviceTypeCode;
	}
	public void setServiceTypeCode(Integer serviceTypeCode) {
		this.serviceTypeCode = serviceTypeCode;
	}
	public Integer getPmoflag() {
		return pmoflag;
	}
	public void setPmoflag(Integer pmoflag) {
		this.pmoflag = pmoflag;
	}
	public String getSelectFlag() {
		return selectFlag;
	}
	public void setSelectFlag(String selectFlag) {
		this.selectFlag = selectFlag;
	}
	public String getOrderIdentify() {
		return orderIdentify;
	}
	public void setOrderIdentify(String orderIdentify) {
		this.orderIdentify = orderIdentify;
	}
	public String getBrandId() {
		return brandId;
	}
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	public String getProtocolHint() {
		return protocolHint;
	}
	public void setProtocolHint(String protocolHint) {
		this.protocolHint = protocolHint;
	}
	public String getProtocolHintTitle() {
		return protocolHintTitle;
	}
	public void setProtocolHintTitle(String protocolHintTitle) {
		this.protocolHintTitle = protocolHintTitle;
	}
	public String getIsRegister() {
		return isRegister;
	}
	public void setIsRegister(String isRegister) {
		this.isRegister = isRegister;
	}
	public String getRedPacketFlag() {
		return redPacketFlag;
	}
	public void setRedPacketFlag(String redPacketFlag) {
		this.redPacketFlag = redPacketFlag;
	}
	public Double getRedPacketPrice() {
		return redPacketPrice;
	}
	public void setRedPacketPrice(Double redPacketPrice) {
		this.redPacketPrice = redPacketPrice;
	}

}
