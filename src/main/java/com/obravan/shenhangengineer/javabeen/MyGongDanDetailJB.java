/*
 * Groups the many values behind one detailed order record as plain mutable state: contract, leave,
 * sign-in, SOP attachment, secrecy agreement, pricing, contact, rating and progress data. Its
 * private fields are read and replaced through public getter and setter pairs. Each getter returns
 * its field and each setter assigns it directly, with no checks, conversions or values derived
 * from other fields. Nested data is held by reference in lists of BaoXianDanJB, teamPrices and
 * GongDanProgressJB. No accessor depends on another, so calls may come in any order, and a field
 * never set keeps its Java default: null for objects and boxed numbers, false for boolean, zero
 * for int and long.
 */
package com.obravan.shenhangengineer.javabeen;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one builds an instance with every field
 * at its default value, and the setters below are the only way to fill it.
 */
public class MyGongDanDetailJB {

    /**
     * A primitive boolean, so an instance whose setter never ran reads false, the same as an
     * explicit false; isVerifyFaceOpt follows the boolean "is" accessor pattern, which keeps the
     * bean property named verifyFaceOpt.
     */
    private boolean verifyFaceOpt;


    private String templateFlag; //合同版本
    private String serviceTypeCode; //工单分类
    private String  applyLeaveTime;//申请请假时间
    /**
     * Boxed Integer, so it is null until set, and unboxing it into an int (for example in a
     * switch, or an == test against an int literal) throws NullPointerException while it is null.
     * The display text in applyLeaveStatusStr is a separate field that nothing here derives from
     * this number.
     */
    private Integer  applyLeaveStatus;//申请请假状态
    private String  applyLeaveStatusStr;//申请请假状态显示
    private String  approveLeaveTime;//审核请假时间
    private String  applyLeaveTip;//请假说明

    /**
     * These three flags start false, which by their notes means the buttons are hidden and both
     * location correction and face sign-in are off until a setter turns them on.
     */
    private boolean serviceTimeBtnIsShow; //签到按钮、 签入按钮、进场按钮、离场按钮是否显示 true为显示，false为隐藏
    private boolean locationFlag; //Location correction flag 是否打开地点纠偏签到 true为打开，false为关闭
    private boolean  faceSignFlag; //人脸识别打卡 是否打开（true 为打开，false 为关闭）

    /**
     * Starts false, so the SOP attachment counts as not shown until set true; sopFileUrl and
     * sopFileName are stored on their own and are neither cleared nor checked when this flag
     * changes.
     */
    private boolean  sopFileShow; //是否显示SOP附件 true 为展示，false 为不展示
    private String  sopFileUrl; //SOP附件链接
    private String sopFileName;//sop附件名称

    /**
     * Boxed, so it can be null as well as any number; no value is checked or mapped to a page
     * anywhere in this class.
     */
    private Integer goToSecrecyAgreementPageFlag; //保密协议页面跳转标识
    private String agreementPageImageUrl; //保密协议图片URL
    private Long agreementPageImageId; //保密协议图片ID
    /**
     * Kept as a String rather than a boolean, so any read-state test has to compare text; a null
     * value means the setter was never called.
     */
    private String epPolicyIsRead; //保密协议-是否已认读
    private String flag;

    private String description;//合同费用信息
    private String accountType;//账号类型

    public String getTemplateFlag() {
        return templateFlag;
    }

    public void setTemplateFlag(String templateFlag) {
        this.templateFlag = templateFlag;
    }

    public String getServiceTypeCode() {
        return serviceTypeCode;
    }

    public void setServiceTypeCode(String serviceTypeCode) {
        this.serviceTypeCode = serviceTypeCode;
    }

    public String getApplyLeaveTime() {
        return applyLeaveTime;
    }

    public void setApplyLeaveTime(String applyLeaveTime) {
        this.applyLeaveTime = applyLeaveTime;
    }

    public Integer getApplyLeaveStatus() {
        return applyLeaveStatus;
    }

    public void setApplyLeaveStatus(Integer applyLeaveStatus) {
        this.applyLeaveStatus = applyLeaveStatus;
    }

    public String getApplyLeaveStatusStr() {
        return applyLeaveStatusStr;
    }

    public void setApplyLeaveStatusStr(String applyLeaveStatusStr) {
        this.applyLeaveStatusStr = applyLeaveStatusStr;
    }

    public String getApproveLeaveTime() {
        return approveLeaveTime;
    }

    public void setApproveLeaveTime(String approveLeaveTime) {
        this.approveLeaveTime = approveLeaveTime;
    }

    public String getApplyLeaveTip() {
        return applyLeaveTip;
    }

    public void setApplyLeaveTip(String applyLeaveTip) {
        this.applyLeaveTip = applyLeaveTip;
    }

    /**
     * Primitive boolean getters use the "is" prefix, so this one keeps the whole field name and
     * reads isServiceTimeBtnIsShow; the setter mirrors it as setServiceTimeBtnIsShow.
     */
    public boolean isServiceTimeBtnIsShow() {
        return serviceTimeBtnIsShow;
    }

    public void setServiceTimeBtnIsShow(boolean serviceTimeBtnIsShow) {
        this.serviceTimeBtnIsShow = serviceTimeBtnIsShow;
    }

    public boolean isLocationFlag() {
        return locationFlag;
    }

    public void setLocationFlag(boolean locationFlag) {
        this.locationFlag = locationFlag;
    }

    public boolean isFaceSignFlag() {
        return faceSignFlag;
    }

    public void setFaceSignFlag(boolean faceSignFlag) {
        this.faceSignFlag = faceSignFlag;
    }


    public boolean isVerifyFaceOpt() {
        return verifyFaceOpt;
    }

    public void setVerifyFaceOpt(boolean verifyFaceOpt) {
        this.verifyFaceOpt = verifyFaceOpt;
    }

    public boolean isSopFileShow() {
        return sopFileShow;
    }

    public void setSopFileShow(boolean sopFileShow) {
        this.sopFileShow = sopFileShow;
    }

    public String getSopFileUrl() {
        return sopFileUrl;
    }

    public void setSopFileUrl(String sopFileUrl) {
        this.sopFileUrl = sopFileUrl;
    }

    public Integer getGoToSecrecyAgreementPageFlag() {
        return goToSecrecyAgreementPageFlag;
    }

    public void setGoToSecrecyAgreementPageFlag(Integer goToSecrecyAgreementPageFlag) {
        this.goToSecrecyAgreementPageFlag = goToSecrecyAgreementPageFlag;
    }

    public String getAgreementPageImageUrl() {
        return agreementPageImageUrl;
    }

    public void setAgreementPageImageUrl(String agreementPageImageUrl) {
        this.agreementPageImageUrl = agreementPageImageUrl;
    }

    public Long getAgreementPageImageId() {
        return agreementPageImageId;
    }

    public void setAgreementPageImageId(Long agreementPageImageId) {
        this.agreementPageImageId = agreementPageImageId;
    }

    public String getEpPolicyIsRead() {
        return epPolicyIsRead;
    }

    public void setEpPolicyIsRead(String epPolicyIsRead) {
        this.epPolicyIsRead = epPolicyIsRead;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * The amount is kept as a String exactly as set, and nothing here parses, rounds or formats
     * it, unlike realWages, which is stored as a Double.
     */
    private String actualPrice;// 实收服务费
    private String hxUserId; // 云信ID
    private String hxUserName; // 云信账号

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getHxUserName() {
        return hxUserName;
    }

    public void setHxUserName(String hxUserName) {
        this.hxUserName = hxUserName;
    }

    /**
     * The property itself is named setExecutorTimeStr, so bean setter naming adds a second "set"
     * and the accessor becomes setSetExecutorTimeStr.
     */
    public String getSetExecutorTimeStr() {
        return setExecutorTimeStr;
    }

    public void setSetExecutorTimeStr(String setExecutorTimeStr) {
        this.setExecutorTimeStr = setExecutorTimeStr;
    }

    /**
     * Declared after its accessors; Java lets method bodies use any field of the class regardless
     * of declaration order. This text value is independent of the long setExecutorTime, and
     * nothing here keeps the two in step.
     */
    private String setExecutorTimeStr;//抢单

    public String getLeaderFlag() {
        return leaderFlag;
    }

    public void setLeaderFlag(String leaderFlag) {
        this.leaderFlag = leaderFlag;
    }

    private String leaderFlag;
    public String getEngineerType() {
        return engineerType;
    }

    public void setEngineerType(String engineerType) {
        this.engineerType = engineerType;
    }

    private String engineerType;//工程师等级

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * Boxed Integer, so a count that was never set reads null, not 0.
     */
    private Integer orderNum;//订单数量

    /**
     * Returns the stored list itself, not a copy, so changes made through the result change this
     * object's list; it is null until setInsurance, further down, is called.
     */
    public List<BaoXianDanJB> getInsurance() {
        return insurance;
    }

    private List<BaoXianDanJB> insurance;//保险单

    /**
     * Boxed Double, null until set; assigning the result to a primitive double unboxes it and
     * throws NullPointerException while it is null.
     */
    public Double getRealWages() {
        return realWages;
    }

    public void setRealWages(Double realWages) {
        this.realWages = realWages;
    }

    private Double realWages;//收入

   public String getRealWagesPayTime() {
        return realWagesPayTime;
    }

    public void setRealWagesPayTime(String realWagesPayTime) {
        this.realWagesPayTime = realWagesPayTime;
    }

    private String realWagesPayTime;//收入时间

    public String getHaveTax() {
        return haveTax;
    }

    public void setHaveTax(String haveTax) {
        this.haveTax = haveTax;
    }

    /**
     * The tax marker is text, not a boolean, so its meaning rests entirely on the string values a
     * caller stores.
     */
    private String haveTax;//收入带税标记

    public String getServiceEndDate() {
        return serviceEndDate;
    }

    public void setServiceEndDate(String serviceEndDate) {
        this.serviceEndDate = serviceEndDate;
    }

    private String serviceEndDate;//服务结束时间

    public String getMoreContent() {
        return moreContent;
    }

    public void setMoreContent(String moreContent) {
        this.moreContent = moreContent;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * These accessors keep the field's spelling, and bean introspection derives the property name
     * longtidue from them, so field, getter and setter must keep one spelling to stay paired.
     */
    public Double getLongtidue() {
        return longtidue;
    }

    public void setLongtidue(Double longtidue) {
        this.longtidue = longtidue;
    }

    /**
     * Both coordinates are boxed Doubles, so a missing location reads null rather than 0.0.
     */
    private Double latitude;//纬度
     private Double longtidue;//经度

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

    private String kxType;
    private String kxRelationId;
    private String kxSubjectId;


    /**
     * Stores the caller's list reference as it is; the caller and this object then share one list,
     * and passing null clears it.
     */
    public void setInsurance(List<BaoXianDanJB> insurance) {
        this.insurance = insurance;
    }


    public String getRegistrationTime() {
        return registrationTime;
    }

    public void setRegistrationTime(String registrationTime) {
        this.registrationTime = registrationTime;
    }

    private String registrationTime;//注册时间

    public String getProcessingMemo1() {
        return processingMemo1;
    }

    public void setProcessingMemo1(String processingMemo1) {
        this.processingMemo1 = processingMemo1;
    }

    public String getProcessingMemo2() {
        return processingMemo2;
    }

    public void setProcessingMemo2(String processingMemo2) {
        this.processingMemo2 = processingMemo2;
    }

    public String getProcessingMemo3() {
        return processingMemo3;
    }

    public void setProcessingMemo3(String processingMemo3) {
        this.processingMemo3 = processingMemo3;
    }

    public String getProcessingMemo4() {
        return processingMemo4;
    }

    public void setProcessingMemo4(String processingMemo4) {
        this.processingMemo4 = processingMemo4;
    }

    /**
     * These four memo fields are separate strings, and so are processingMemo1_1 and
     * processingMemo3_1 declared at the end; setting one never changes another.
     */
    private String processingMemo1;
     private String processingMemo2;
     private String processingMemo3;
     private String processingMemo4;

    public int getLoneTeam() {
        return loneTeam;
    }

    public void setLoneTeam(int loneTeam) {
        this.loneTeam = loneTeam;
    }

    /**
     * The element type is the teamPrices class of this package, written with its package here; the
     * field below shares that name and holds a list of those objects, returned and stored by
     * reference.
     */
    public List<com.obravan.shenhangengineer.javabeen.teamPrices> getTeamPrices() {
        return teamPrices;
    }

    public void setTeamPrices(List<com.obravan.shenhangengineer.javabeen.teamPrices> teamPrices) {
        this.teamPrices = teamPrices;
    }

    /**
     * A primitive int, so an unset value reads 0; which numbers mean a single or a double team is
     * not decided in this class.
     */
    private int loneTeam;//单双团队标记
    private List<teamPrices> teamPrices;

    /**
     * Primitive int, so a freshly built instance reports id 0 until setId runs.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSupplyPrice() {
        return supplyPrice;
    }

    public void setSupplyPrice(String supplyPrice) {
        this.supplyPrice = supplyPrice;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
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

    /**
     * The person count is kept as a String, so it is not checked to be numeric here.
     */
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

    public String getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The long is returned as stored; no conversion to or from the text in setExecutorTimeStr
     * happens here.
     */
    public long getSetExecutorTime() {
        return setExecutorTime;
    }

    public void setSetExecutorTime(long setExecutorTime) {
        this.setExecutorTime = setExecutorTime;
    }


    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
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

    /**
     * Returns the progress list by reference; it is null when never set, so callers that iterate
     * it must check for null first.
     */
    public List<GongDanProgressJB> getProgress() {
        return progress;
    }

    public void setProgress(List<GongDanProgressJB> progress) {
        this.progress = progress;
    }

    /**
     * Unlike the three int star fields, which read 0 when unset, this overall rating is a boxed
     * Double and reads null.
     */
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

    public String getSchDeliveriesCommitUrl() {
        return schDeliveriesCommitUrl;
    }

    public void setSchDeliveriesCommitUrl(String schDeliveriesCommitUrl) {
        this.schDeliveriesCommitUrl = schDeliveriesCommitUrl;
    }

    public String getSchDeliveriesVerifyUrl() {
        return schDeliveriesVerifyUrl;
    }

    public void setSchDeliveriesVerifyUrl(String schDeliveriesVerifyUrl) {
        this.schDeliveriesVerifyUrl = schDeliveriesVerifyUrl;
    }

    public String getInceptCity() {
        return inceptCity;
    }

    public void setInceptCity(String inceptCity) {
        this.inceptCity = inceptCity;
    }

    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * The field is a boxed Integer, not a boolean, so the accessor uses "get" and keeps "Is" from
     * the field name; it is null until set.
     */
    public Integer getIsInternShip() {
        return isInternShip;
    }

    public void setIsInternShip(Integer isInternShip) {
        this.isInternShip = isInternShip;
    }

    public Integer getOrderIdentify() {
        return orderIdentify;
    }

    public void setOrderIdentify(Integer orderIdentify) {
        this.orderIdentify = orderIdentify;
    }

    public Integer getOrderTypeId() {
        return orderTypeId;
    }

    public void setOrderTypeId(Integer orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    public String getEngineerScore() {
        return engineerScore;
    }

    public void setEngineerScore(String engineerScore) {
        this.engineerScore = engineerScore;
    }

    public String getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getLookNum() {
        return lookNum;
    }

    public void setLookNum(String lookNum) {
        this.lookNum = lookNum;
    }

    public Integer getProcessAttaFlag() {
        return processAttaFlag;
    }

    public void setProcessAttaFlag(Integer processAttaFlag) {
        this.processAttaFlag = processAttaFlag;
    }

    public String getHxUserId() {
        return hxUserId;
    }

    public void setHxUserId(String hxUserId) {
        this.hxUserId = hxUserId;
    }

    public String getProcessingMemo1_1() {
        return processingMemo1_1;
    }

    public void setProcessingMemo1_1(String processingMemo1_1) {
        this.processingMemo1_1 = processingMemo1_1;
    }

    public String getProcessingMemo3_1() {
        return processingMemo3_1;
    }

    public void setProcessingMemo3_1(String processingMemo3_1) {
        this.processingMemo3_1 = processingMemo3_1;
    }

    /**
     * Primitive boolean, so it reads false until setCustomerConfirmCodeIsShow(true) is called.
     */
    public boolean isCustomerConfirmCodeIsShow() {
        return customerConfirmCodeIsShow;
    }

    public void setCustomerConfirmCodeIsShow(boolean customerConfirmCodeIsShow) {
        this.customerConfirmCodeIsShow = customerConfirmCodeIsShow;
    }

    /**
     * Boxed and null until set; signInTypeStr holds the display text separately and is not derived
     * from this number.
     */
    public Integer getSignInType() {
        return signInType;
    }

    public void setSignInType(Integer signInType) {
        this.signInType = signInType;
    }

    public String getSignInTypeStr() {
        return signInTypeStr;
    }

    public void setSignInTypeStr(String signInTypeStr) {
        this.signInTypeStr = signInTypeStr;
    }

    public String getSopFileName() {
        return sopFileName;
    }

    public void setSopFileName(String sopFileName) {
        this.sopFileName = sopFileName;
    }

    public String getWdzServicePdfUrl() {
        return wdzServicePdfUrl;
    }

    public void setWdzServicePdfUrl(String wdzServicePdfUrl) {
        this.wdzServicePdfUrl = wdzServicePdfUrl;
    }

    public String getReviewMemo() {
        return reviewMemo;
    }

    public void setReviewMemo(String reviewMemo) {
        this.reviewMemo = reviewMemo;
    }

    public String getReviewDateStr() {
        return reviewDateStr;
    }

    public void setReviewDateStr(String reviewDateStr) {
        this.reviewDateStr = reviewDateStr;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private String signInTypeStr;//签到类型显示
     private String reviewMemo;
     private String reviewDateStr;
     private String wdzServicePdfUrl;

    private Integer signInType;  //签到类型
    private boolean customerConfirmCodeIsShow;

    /**
     * The id, status and setExecutorTime fields are primitives, so they read 0 when unset, while
     * brandId, orderIdentify and orderTypeId below are boxed and read null.
     */
    private int id;
     private String supplyPrice;//价格
     private String typeName;//工单类型
     private String scheduleName;//日程
     private int status;//工单状态
     private String arriveTime;//到达时间
     private String wokePeriod;//工作时段
     private String locale;//服务地点
     private String serviceContent;//服务内容
     private String skillRequired;//技能要求
     private String presonNum;//服务人员
     private String payStandard;//服务标准

    private long setExecutorTime;
     private String updatetime;//更新日期
     private String inceptName;//联系人
     private String inceptPhone;//联系电话
     private String inceptAddress;//服务地址
     private String productDetail;//产品详情
     private List<GongDanProgressJB> progress;//进度
     private int attitudeStar;
     private int skillStar;
     private int standardStar;
    private Double star;
     private String engineerScore;
     private String content;//评论内容

     private String inceptCity;
     private String schDeliveriesCommitUrl;//提交地址
     private String schDeliveriesVerifyUrl;//交付地址

    /**
     * The list-row type MyGongDanJB keeps brandId and orderIdentify as int, so the same missing
     * value reads 0 there but null here.
     */
    private Integer brandId;//品牌ID
    private String brandName;//品牌名称
    private Integer isInternShip;//是否是实习单
    private Integer orderIdentify;//飞单标识
    private Integer orderTypeId;//工单类型id
    private String evaluateType;//评价类型
    private String comment;//评论内容
    private String createDate;//时间
    /**
     * Kept as text although described as a fee, so no arithmetic is done on it in this class.
     */
    private String lookNum;//查看流程费用
    private String moreContent;//查看流程说明
    private Integer processAttaFlag;//进度图片标识
    /**
     * Independent strings alongside processingMemo1 and processingMemo3; neither is filled from
     * those fields or copied into them.
     */
    private String processingMemo1_1;
    private String processingMemo3_1;
}
