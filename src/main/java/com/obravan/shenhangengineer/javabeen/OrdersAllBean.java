/*
 * Stores one order record as a mutable bean of private fields reached through getters and setters
 * that assign and return values unchanged, so anything never set reads as null, or as false and 0
 * for the two primitive fields. Nearly all values, including prices, times, counts and flags, are
 * kept as Strings, which leaves parsing and comparison to callers. The only logic is identity:
 * equals and hashCode both rest on ticketId, so two instances built separately count as the same
 * order in collections. Implementing Serializable lets Java serialization write the bean,
 * including its photo list and EngineerScore.
 */
package com.obravan.shenhangengineer.javabeen;

import com.elrevex.smb.newengineer.Bean.order.EngineerScore;

import java.io.Serializable;
import java.util.List;

/**
 * 订单实体类
 */

public class OrdersAllBean implements Serializable {
    private String arrivedMarketDate;
    /**
     * The trailing //String notes restate the declared type; these values, like the rest, are kept
     * exactly as given to their setters.
     */
    private String actualPriceTipString;//String
    private String engineerOrderPrice;//String
    /**
     * Serialized along with the bean, so the list placed here has to be serializable, as ArrayList
     * and the other standard lists are.
     */
    private List<String> orderPhotoUrlList;
    private String jumpType;//String
    private String isChecked;//String
    /**
     * The only boolean in the class: it starts false and can never be null, whereas the String
     * flags isChecked and selectFlag start null, and nothing keeps the three in step.
     */
    private boolean selected;

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    /**
     * Reads selectFlag, which is declared below; Java resolves fields no matter where they appear
     * in the class, so the scattered field order has no effect on behaviour.
     */
    public String getSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(String selectFlag) {
        this.selectFlag = selectFlag;
    }

    private String selectFlag;//String

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getArrivedMarketDate() {
        return arrivedMarketDate;
    }

    public void setArrivedMarketDate(String arrivedMarketDate) {
        this.arrivedMarketDate = arrivedMarketDate;
    }

    public String getPmoEbEngineerId() {
        return pmoEbEngineerId;
    }

    public void setPmoEbEngineerId(String pmoEbEngineerId) {
        this.pmoEbEngineerId = pmoEbEngineerId;
    }

    private String pmoEbEngineerId;

    /**
     * Returns a boxed Double that stays null until set, so unboxing it into a double for
     * arithmetic or formatting needs a null check first, or it throws NullPointerException.
     */
    public Double getRealWages() {
        return realWages;
    }

    public void setRealWages(Double realWages) {
        this.realWages = realWages;
    }

    private Double realWages; //真实报价

    public String getRealWagesPayTime() {
        return realWagesPayTime;
    }

    public void setRealWagesPayTime(String realWagesPayTime) {
        this.realWagesPayTime = realWagesPayTime;
    }

    private String realWagesPayTime;//真实报价 到账时间

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    private String street;//详细地址



    /**
     * Backed by the isAllot field declared further down beside its comment; the getter and setter
     * just pass the text through.
     */
    public String getIsAllot() {
        return isAllot;
    }

    public void setIsAllot(String isAllot) {
        this.isAllot = isAllot;
    }

    /**
     * Returns the code as text, so it must be compared as a String; writing the literal first, as
     * "2".equals(getLeaderFlag()), also copes with a null flag.
     */
    public String getLeaderFlag() {
        return leaderFlag;
    }

    public void setLeaderFlag(String leaderFlag) {
        this.leaderFlag = leaderFlag;
    }

    /**
     * offerPrice, expense and the other price fields are plain text: nothing checks that they hold
     * a number, so a caller parsing one must handle null and malformed values itself.
     */
    public String getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
    }

    public String getOfferPlan() {
        return offerPlan;
    }

    public void setOfferPlan(String offerPlan) {
        this.offerPlan = offerPlan;
    }

    public String getExpense() {
        return expense;
    }

    public void setExpense(String expense) {
        this.expense = expense;
    }

    public String getRightTime() {
        return rightTime;
    }

    public void setRightTime(String rightTime) {
        this.rightTime = rightTime;
    }

    public String getRightsId() {
        return rightsId;
    }

    public void setRightsId(String rightsId) {
        this.rightsId = rightsId;
    }

    private String offerPrice;
    private String offerPlan;
    private String expense;
    private String rightTime;
    private String rightsId;

    public String getLongTeam() {
        return longTeam;
    }

    public void setLongTeam(String longTeam) {
        this.longTeam = longTeam;
    }

    /**
     * The accessor names define the bean property guaranteePoried, matching the field spelling;
     * its getter sits further down, as accessors here are not kept beside their fields.
     */
    public void setGuaranteePoried(String guaranteePoried) {
        this.guaranteePoried = guaranteePoried;
    }

    public void setIsInsideOrder(String isInsideOrder) {
        this.isInsideOrder = isInsideOrder;
    }

    /**
     * signUpCancel, signUpConfirm and signUpTitle are set one by one; none of these setters
     * touches the others, so a partly filled set is possible.
     */
    public String getSignUpCancel() {
        return signUpCancel;
    }


    public void setSignUpCancel(String signUpCancel) {
        this.signUpCancel = signUpCancel;
    }

    public String getSignUpConfirm() {

        return signUpConfirm;
    }

    public void setSignUpConfirm(String signUpConfirm) {
        this.signUpConfirm = signUpConfirm;
    }

    public String getSignUpTitle() {
        return signUpTitle;
    }

    public void setSignUpTitle(String signUpTitle) {
        this.signUpTitle = signUpTitle;
    }

    /**
     * secondStatus and secondStatusText are separate fields: setting the code does not update the
     * text, so both setters must be called to keep them consistent.
     */
    public void setSecondStatus(String secondStatus) {

        this.secondStatus = secondStatus;
    }

    public void setSecondStatusText(String secondStatusText) {

        this.secondStatusText = secondStatusText;
    }

    /**
     * cancelTime, cancelReason and isSysAutoCancel are independent; recording a cancellation means
     * calling each setter, as none of them fills in the others.
     */
    public void setCancelTime(String cancelTime) {

        this.cancelTime = cancelTime;
    }

    public void setIsRefused(String isRefused) {

        this.isRefused = isRefused;
    }

    public void setOrderGenerators(String orderGenerators) {

        this.orderGenerators = orderGenerators;
    }

    /**
     * Held as text rather than a number, so any arithmetic on it means parsing it first and
     * setting the result back.
     */
    public void setTicketLookNum(String ticketLookNum) {

        this.ticketLookNum = ticketLookNum;
    }

    public void setIsSysAutoCancel(String isSysAutoCancel) {
        this.isSysAutoCancel = isSysAutoCancel;
    }


    public void setCancelReason(String cancelReason) {

        this.cancelReason = cancelReason;
    }

    public String getSchId() {
        return schId;
    }

    public void setSchId(String schId) {
        this.schId = schId;
    }


    /**
     * ticketStatus is a separate field from status; the bean never derives one from the other, so
     * a caller must know which one the data filled.
     */
    public String getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }


    private String ticketStatus;


    public String getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    /**
     * Returns the date text exactly as set; the bean does no parsing or time-zone handling.
     */
    public String getServiceEndDate() {

        return serviceEndDate;
    }

    public void setServiceEndDate(String serviceEndDate) {
        this.serviceEndDate = serviceEndDate;
    }

    private String serviceEndDate;

    public String getIsHint() {

        return isHint;
    }

    public void setIsHint(String isHint) {
        this.isHint = isHint;
    }

   public String getSelectTime() {

          return selectTime;
       }

    public void setSelectTime(String selectTime) {

        this.selectTime = selectTime;
    }

    public String getIsSysAutoCancel() {

        return isSysAutoCancel;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public String getIsRefused() {
        return isRefused;
    }

    public String getOrderGenerators() {
        return orderGenerators;
    }

    public String getTicketLookNum() {
        return ticketLookNum;
    }

    public String getSecondStatus() {
        return secondStatus;
    }

    public String getSecondStatusText() {
        return secondStatusText;
    }

    public String getCancelTime() {
        return cancelTime;
    }


    public String getIsInsideOrder() {
        return isInsideOrder;
    }

    public String getGuaranteePoried() {
        return guaranteePoried;
    }

    private String guaranteePoried;


    private String cancelReason;
    private String secondStatus;
    private String secondStatusText;
    private String cancelTime;
    private String selectTime;

    /**
     * Tax flag held as text; nothing here links it to any price field, so no amount is ever
     * adjusted by it.
     */
    public String getHaveTax() {
        return haveTax;
    }

    public void setHaveTax(String haveTax) {
        this.haveTax = haveTax;
    }

    private String haveTax;
    private String isSysAutoCancel;
    private String isInsideOrder;
    private String isRefused;
    private String orderGenerators;
    private String ticketLookNum;
    private String isHint;
    private String signUpCancel;
    private String signUpConfirm;
    private String signUpTitle;
    private String isCollected;//是否收藏的工单
    /**
     * 服务类型
     */
    private String serviceType;

    /**
     * 服务名称
     * */
    private String serviceName;

    /**
     * 服务内容
     * */
   private String serviceContent;

    /**
     * 工程师对象
     * */
    private EngineerScore engineerScore;


    /**
     * 订单状态
     */
    private String status;

    /**
     * 工单id，通过它进行点击item跳转详情
     */
    private String ticketId;

    /**
     * 账户类型2  t 拥有自建工程队  f 无自建工程队
     */
    private String accountType;


    /**
     * 工单总金额
     */

    private String totalprice;

    /**
     * 报名人数
     * */
    private String signUpNum;

    /**
     * revenue, totalRevenue and revenueFlag are stored separately; the bean neither sums nor
     * compares them, so revenueFlag is only as current as its last setter call.
     */
    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    private String revenue;

    /**
     * 系统当前时间
     * */
    private String sysCurrrentTime;

    private String isEmergent;

    private String creatDate;

    private String fullAddress;

    private String serviceLocation; //地址

    private String ticketNo;

    private String waitingTime;//待上门时间

    private String signTime;//接单人接单时间，并且接单人必须为自己

    private String implementTime;//开始上门的时间

    private String plan;

    private String confirmTime;

    private String finishDate;


    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    private String serviceDate;

    /**
     * Returns the letter as text; comparison with equals is case-sensitive, so "t" would not match
     * "T", and an unset value returns null.
     */
    public String getIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(String isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    /**
     * 是否必须评价,T评价,F未评价
     */
    private String isEvaluate;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    private String describe;//描述

    /*
    图片
     */
    private String orderPhoto;

    /**
     * 附加服务的json值
     */
    private String supplementJson;

    private String isRegister;//String 公众号会员标识 值为true or false

    private String protocolHint;//String 勾选协议

    private String protocolHintTitle;//String 勾选协议的标题

    // 签到信息

    private String signUpDialogEnterprise;



    private String signUpdialog;

    private String isShow;

    /**
     * 新增客户真实支付金额
     */
    private String totalRevenue;


    /**
     * 支付时间
     */

    private String payTime;

    /**
     * 付款方式
     */

    private String payType;

    /**
     * 付款信息
     */

    private String payStatus;

    /**
     * 取消支付时间
     */
    private String cancelSignUpTime;
    private String brandId;
    private String brandName;

    //  是否为保险大厅实习生工单的标识
    private String isInternShip;


    // 是否有领导支撑
    private String isLordOrder;

    /**
     * engineerDemandPrice and enterpriseDemandPrice are separate texts alongside offerPrice and
     * engineerOrderPrice; the bean never picks between them, so callers choose which price to
     * show.
     */
    public String getEngineerDemandPrice() {
        return engineerDemandPrice;
    }

    public void setEngineerDemandPrice(String engineerDemandPrice) {
        this.engineerDemandPrice = engineerDemandPrice;
    }

    public String getEnterpriseDemandPrice() {
        return enterpriseDemandPrice;
    }

    public void setEnterpriseDemandPrice(String enterpriseDemandPrice) {
        this.enterpriseDemandPrice = enterpriseDemandPrice;
    }

    // 工程师报价
    private String engineerDemandPrice;


    // 企业报价
    private String enterpriseDemandPrice;

    public String getOrderIdentify() {
        return orderIdentify;
    }

    public void setOrderIdentify(String orderIdentify) {
        this.orderIdentify = orderIdentify;
    }

    //  订单标识
    private String orderIdentify;

    // 自建工程队 状态处理
    private String isAllot;

    public String getIsLordOrder() {
        return isLordOrder;
    }

    public void setIsLordOrder(String isLordOrder) {
        this.isLordOrder = isLordOrder;
    }

    // leader_flag   (2-队长工单，1-队员工单)
    private String leaderFlag;

    // 是否长期队
    private String longTeam;

    // 新加的提示
    private String markedWords;

    private String markedWordsTitle;

    // 付款版本（v1版本,v2版本）
    private String payVersion;

    // 报名人数

    private int signUpNumber;


    // 判断是否是原平台过来的工单
    private String platFormSourceFlag;

    // 判断服务类型
    private Integer serviceTypeCode;

    private String redPacketFlag;
    private Double redPacketPrice;
    //服务单号
    private String schId;

    public String getIsSignedForMe() {
        return isSignedForMe;
    }

    public void setIsSignedForMe(String isSignedForMe) {
        this.isSignedForMe = isSignedForMe;
    }

    private String isSignedForMe;//myProjectOrderFragment是否是自己的工单列表

    private String hxId;

    public String getHxId() {
        return hxId;
    }

    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

    public String getPlatFormSourceFlag() {
        return platFormSourceFlag;
    }

    public void setPlatFormSourceFlag(String platFormSourceFlag) {
        this.platFormSourceFlag = platFormSourceFlag;
    }

    /**
     * Returns a primitive int that defaults to 0, kept apart from the String signUpNum; the two
     * are never synchronised, so one can read 0 while the other holds a count.
     */
    public int getSignUpNumber() {
        return signUpNumber;
    }

    public void setSignUpNumber(int signUpNumber) {
        this.signUpNumber = signUpNumber;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getPayVersion() {
        return payVersion;
    }

    public void setPayVersion(String payVersion) {
        this.payVersion = payVersion;
    }

    public String getMarkedWordsTitle() {
        return markedWordsTitle;
    }

    public void setMarkedWordsTitle(String markedWordsTitle) {
        this.markedWordsTitle = markedWordsTitle;
    }

    public String getMarkedWords() {
        return markedWords;
    }

    public void setMarkedWords(String markedWords) {
        this.markedWords = markedWords;
    }

    /**
     * Being the only constructor, it leaves every field at its Java default: null for object
     * fields, false for selected and 0 for signUpNumber.
     */
    public OrdersAllBean() {
    }

    public String getIsInternShip() {
        return isInternShip;
    }

    public void setIsInternShip(String isInternShip) {
        this.isInternShip = isInternShip;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    /**
     * brandId and brandName are set separately; changing the id does not look up or clear the
     * name.
     */
    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCancelSignUpTime() {
        return cancelSignUpTime;
    }
    public void setCancelSignUpTime(String cancelSignUpTime) {
        this.cancelSignUpTime = cancelSignUpTime;
    }

    public String getPayTime() {
        return payTime;
    }
    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayType() {
        return payType;
    }
    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayStatus() {
        return payStatus;
    }
    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * ticketId is the sole key of equals and hashCode, so it must be set before the bean is
     * compared or hashed.
     */
    public String getTicketId() {
        return ticketId;
    }

    /**
     * Changing ticketId while the bean sits in a HashSet or is a HashMap key leaves it stored
     * under its old hash, where contains and get no longer find it; remove it, set the id, then
     * insert it again.
     */
    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getTotalRevenue() {
        return totalRevenue;
    }

    public void setTotalRevenue(String totalRevenue) {
        this.totalRevenue = totalRevenue;
    }

    // 以ticketId判断是否为同一工单
    public boolean equals(Object object) {
        // Two beans are the same order when their ticketIds match, whatever their other fields
        // hold. Null, another type, or a null ticketId on this bean gives false, unless the
        // argument is this same bean.
        if (this == object) return true;
        // instanceof also admits subclass instances, which then compare by ticketId alone, the
        // same as plain beans.
        if (!(object instanceof OrdersAllBean)) return false;
        OrdersAllBean user=(OrdersAllBean)object;
        // Example: beans with ticketId "A1" and "A1" are equal; "A1" against a bean whose ticketId
        // is null gives "A1".equals(null), which is false.
        return this.ticketId != null && this.ticketId.equals(user.ticketId);
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since equal beans share the same non-null ticketId and so the
        // same hash; a bean whose ticketId is null throws NullPointerException here, so it cannot
        // go into a HashSet or serve as a HashMap key.
        return ticketId.hashCode();
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    /**
     * Returns the stored EngineerScore object itself, so changes made through it are seen by this
     * bean too.
     */
    public EngineerScore getEngineerScore() {
        return engineerScore;
    }

    public void setEngineerScore(EngineerScore engineerScore) {
        this.engineerScore = engineerScore;
    }

    /**
     * Returns the stored list itself, not a copy; the setter likewise keeps the caller's list, so
     * edits on either side show through the bean.
     */
    public List<String> getOrderPhotoUrlList() {
        return orderPhotoUrlList;
    }

    public void setOrderPhotoUrlList(List<String> orderPhotoUrlList) {
        this.orderPhotoUrlList = orderPhotoUrlList;
    }






    /**
     * orderPhoto is a single text value held apart from orderPhotoUrlList; neither setter fills
     * the other.
     */
    public String getOrderPhoto() {
        return orderPhoto;
    }

    public void setOrderPhoto(String orderPhoto) {
        this.orderPhoto = orderPhoto;
    }

    /**
     * Returns the JSON as raw text; the bean never parses or checks it, so malformed JSON surfaces
     * only where a caller decodes it.
     */
    public String getSupplementJson() {
        return supplementJson;
    }

    public void setSupplementJson(String supplementJson) {
        this.supplementJson = supplementJson;
    }

    public String getCreatDate() {
        return creatDate;
    }


    public String getServiceLocation() {
        return serviceLocation;
    }


    public String getTicketNo() {
        return ticketNo;
    }

    /**
     * fullAddress, serviceLocation and street are three independent fields; setting one leaves the
     * others as they were, so callers read whichever was filled.
     */
    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getIsEmergent() {
        return isEmergent;
    }

    /**
     * Returns whatever time text was last set, not the device clock; it does not advance on its
     * own.
     */
    public String getSysCurrrentTime() {
        return sysCurrrentTime;
    }

    public void setSysCurrrentTime(String sysCurrrentTime) {
        this.sysCurrrentTime = sysCurrrentTime;
    }

    public String getSignUpNum() {
        return signUpNum;
    }

    public void setSignUpNum(String signUpNum) {
        this.signUpNum = signUpNum;
    }


    public void setCreatDate(String creatDate) {
        this.creatDate = creatDate;
    }

    public void setServiceLocation(String serviceLocation) {
        this.serviceLocation = serviceLocation;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setIsEmergent(String isEmergent) {
        this.isEmergent = isEmergent;
    }

    /**
     * totalprice is held apart from totalRevenue and the other amounts; no field here is computed
     * from another.
     */
    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    /**
     * signTime, implementTime, waitingTime, confirmTime and finishDate are independent texts;
     * nothing checks that they are in time order or well formed.
     */
    public String getImplementTime() {
        return implementTime;
    }

    public void setImplementTime(String implementTime) {
        this.implementTime = implementTime;
    }

    public String getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(String waitingTime) {
        this.waitingTime = waitingTime;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    /**
     * Returns a boxed Integer that is null until set; comparing it with == against an int unboxes
     * it and throws NullPointerException on null, so check for null or use equals.
     */
    public Integer getServiceTypeCode() {
        return serviceTypeCode;
    }

    public void setServiceTypeCode(Integer serviceTypeCode) {
        this.serviceTypeCode = serviceTypeCode;
    }

    public String getRedPacketFlag() {
        return redPacketFlag;
    }

    public void setRedPacketFlag(String redPacketFlag) {
        this.redPacketFlag = redPacketFlag;
    }

    /**
     * Null until set; the price is a boxed Double held apart from redPacketFlag, and the bean does
     * not tie the two together.
     */
    public Double getRedPacketPrice() {
        return redPacketPrice;
    }

    public void setRedPacketPrice(Double redPacketPrice) {
        this.redPacketPrice = redPacketPrice;
    }

    public String getActualPriceTipString() {
        return actualPriceTipString;
    }

    public void setActualPriceTipString(String actualPriceTipString) {
        this.actualPriceTipString = actualPriceTipString;
    }

    public String getEngineerOrderPrice() {
        return engineerOrderPrice;
    }

    public void setEngineerOrderPrice(String engineerOrderPrice) {
        this.engineerOrderPrice = engineerOrderPrice;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    private String updateTime;

    /**工单收益标识
     * b 工单收益高
     * r 工单收益低
     */
    private String revenueFlag;

    /**
     * Returns the b/r code as set; the match is case-sensitive, and a bean never given a flag
     * returns null.
     */
    public String getRevenueFlag() {
        return revenueFlag;
    }

    public void setRevenueFlag(String revenueFlag) {
        this.revenueFlag = revenueFlag;
    }

    /**
     * isChecked is a String held apart from the boolean selected; toggling one does not change the
     * other.
     */
    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getIsShow() {//是否显示缴纳起订金
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    /**
     * signUpDialogEnterprise and signUpdialog are separate texts; the setter for this one sits at
     * the end of the class.
     */
    public String getSignUpDialogEnterprise() {
        return signUpDialogEnterprise;
    }

    /**
     * protocolHintTitle and protocolHint are set separately, so a title may be present without its
     * text, or the reverse.
     */
    public String getProtocolHintTitle() {
        return protocolHintTitle;
    }

    public void setProtocolHintTitle(String protocolHintTitle) {
        this.protocolHintTitle = protocolHintTitle;
    }

    public String getProtocolHint() {
        return protocolHint;
    }

    public void setProtocolHint(String protocolHint) {
        this.protocolHint = protocolHint;
    }


    public String getSignUpdialog() {//报名信息
        return signUpdialog;
    }

    public void setSignUpdialog(String signUpdialog) {
        this.signUpdialog = signUpdialog;
    }

    public String getIsRegister() {//String 公众号会员标识 值为true or false
        return isRegister;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }


    /**
     * Like every setter here it replaces the previous value outright and accepts null.
     */
    public void setSignUpDialogEnterprise(String signUpDialogEnterprise) {
        this.signUpDialogEnterprise = signUpDialogEnterprise;
    }

}
