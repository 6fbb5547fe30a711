/*
 * Holds one order record as a flat Serializable bean in which most fields are Strings, and each
 * getter and setter only reads or writes one field, with no parsing, validation or cross-field
 * updates. Flags, prices and times go in and come out as text, so callers compare codes with
 * string equality and parse amounts themselves. Identity is defined by ticketId alone through
 * equals and hashCode, so list and set operations treat two beans with the same ticketId as the
 * same order. The chosen engineer can be read through two getters that share one field.
 */
package com.elrevex.smb.newengineer.Bean.order;

import com.elrevex.smb.newengineer.Bean.MyOrderConsumerBean;
import com.elrevex.smb.newengineer.Bean.StatusRecordsListBean;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.bean.TeamJB;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so each nested object stored here must
 * itself be serializable whenever it is non-null, or writing the bean throws
 * NotSerializableException. This covers consumer, engineerScore and chosenApplicant, and both the
 * list objects and their entries for applicantList, applyTeamList, statusRecordsList and
 * orderPhotoUrlList.
 */
public class OrdersAllBean implements Serializable {
    /**
     * Amounts such as this one are kept as text exactly as set, and nothing here parses or rounds
     * them, so a value like "12.50" stays a string and null means it was never set.
     */
    private String engineerOrderPrice;
    private String actualPriceTipString;
    /**
     * Yes/no fields in this class are Strings, not booleans, so call equals on the literal, as in
     * "1".equals(getIsInsideOrder()). That way a null left by an unset field reads as no match
     * instead of throwing NullPointerException.
     */
    private String isInsideOrder; //是否是内部订单
    private String guaranteePoried;//保修时间
    private String rightsId; //权益id
    private String rightTime; //权益有效期
    /**
     * Primitive int, so it reads 0 when never set and absence cannot be told from zero; it is a
     * separate field from the String signUpNum, and neither setter updates the other.
     */
    private int signUpNumber;
    private String accountType; //企业主帐号创建者
    private String orderGenerators; //来源渠道
    private String ticketLookNum; //工单浏览次数
    /**
     * Boxed Integer that stays null when unset; assigning getShareWay() to an int unboxes it and
     * throws NullPointerException in that case.
     */
    private Integer shareWay;
    private String jumpType;

    public Integer getShareWay() {
        return shareWay;
    }

    public void setShareWay(Integer shareWay) {
        this.shareWay = shareWay;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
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

    public void setGuaranteePoried(String guaranteePoried) {
        this.guaranteePoried = guaranteePoried;
    }

    public void setIsInsideOrder(String isInsideOrder) {
        this.isInsideOrder = isInsideOrder;
    }

    /**
     * Codes are compared as text, so "1" matches but "01" or " 1" does not; the bean stores
     * whatever string it is given.
     */
    private String secondStatus; //二次状态   1-改单等待确认 2-改单确认 3-改单拒绝 4-挂起等待确认 5-挂起确认 6-挂起拒绝
    //1-广场待报名时的取消 3-订单执行中时的取消 5-已匹配但还未上门时的取消
    private String secondStatusText;
    private String cancelTime;
    private String isRefused; //是否拒绝取消
    private String cancelReason; //工单取消原因
    private String isSysAutoCancel;

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setIsRefused(String isRefused) {
        this.isRefused = isRefused;
    }

    public void setOrderGenerators(String orderGenerators) {
        this.orderGenerators = orderGenerators;
    }

    public void setTicketLookNum(String ticketLookNum) {
        this.ticketLookNum = ticketLookNum;
    }

    public void setIsSysAutoCancel(String isSysAutoCancel) {
        this.isSysAutoCancel = isSysAutoCancel;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    private String isCollected;
    private String serviceEndDate;
    private String isHint;   //是否提示增申请个数，0不提示，1提示
    private String selectTime; //邀请企业赴约时间
    private String signUpCancel; //是否可报名或取消
    private String signUpConfirm; //确认赴约
    private String signUpTitle; //提示文字
    private String isRegister; //是否新注册用户
    private String protocolHintTitle; //签到标题

    public void setSignUpNumber(int signUpNumber) {
        this.signUpNumber = signUpNumber;
    }

    public int getSignUpNumber() {
        return signUpNumber;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    private String markedWords; //订单特别标注文字：

    /**
     * This getter and setMarkedWordsTitle sit above the field they use; Java resolves instance
     * fields wherever they are declared in the class, so moving these declarations changes
     * nothing.
     */
    public String getMarkedWordsTitle() {
        return markedWordsTitle;
    }

    public void setMarkedWordsTitle(String markedWordsTitle) {
        this.markedWordsTitle = markedWordsTitle;
    }

    private String markedWordsTitle; //订单特别标注标题：

    public String getMarkedWords() {
        return markedWords;
    }

    public void setMarkedWords(String markedWords) {
        this.markedWords = markedWords;
    }

    /**
     * A null or any other string leaves the tax state unknown; nothing here defaults it to either
     * code.
     */
    private String haveTax;//"0 或者1（0：不含税 1：含税）

    public String getHaveTax() {
        return haveTax;
    }

    public void setHaveTax(String haveTax) {
        this.haveTax = haveTax;
    }

    private String hxId;//融缘id

    public String getHxId() {
        return hxId;
    }

    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

    /**
     * Only a flag is stored; the bean holds no reference to a parent or child order.
     */
    private String isLordOrder;//是否为主订单 1：主订单(拆分后的原始订单) 0：否(拆分后的子订单)

    public String getIsLordOrder() {
        return isLordOrder;
    }

    public void setIsLordOrder(String isLordOrder) {
        this.isLordOrder = isLordOrder;
    }

    private String longTeam;//是否可点击（0亮灯,1灰灯,不可点击）

    public String getLongTeam() {
        return longTeam;
    }

    public void setLongTeam(String longTeam) {
        this.longTeam = longTeam;
    }

    private String isAllot;//是否为分配订单 0：否 1：是


    public String getIsAllot() {
        return isAllot;
    }

    private String payVersion; //是否是新版支付：0：是 1：否
    private String realWagesPayTime; //（真实工资打款日期）
    /**
     * Boxed Double, null until set; unlike the String amounts it needs no parsing, but unboxing a
     * null value throws NullPointerException.
     */
    private Double realWages;
    /**
     * The list is stored and returned by reference, with no copy, so changes a caller makes after
     * set or get are seen by every holder of this bean; the same holds for applicantList,
     * statusRecordsList and orderPhotoUrlList.
     */
    private List<TeamJB.MyTeamJB> applyTeamList;//团队报名列表 1即为队长，0为普通队员
    private String leaderFlag;

    public void setIsAllot(String isAllot) {
        this.isAllot = isAllot;
    }

    public String getLeaderFlag() {
        return leaderFlag;
    }

    public void setLeaderFlag(String leaderFlag) {
        this.leaderFlag = leaderFlag;
    }

    private String arrivedMarketDate; //到店签到的商家时间

    public String getPayVersion() {
        return payVersion;
    }

    public void setPayVersion(String payVersion) {
        this.payVersion = payVersion;
    }

    public List<TeamJB.MyTeamJB> getApplyTeamList() {
        return applyTeamList;
    }

    public void setApplyTeamList(List<TeamJB.MyTeamJB> applyTeamList) {
        this.applyTeamList = applyTeamList;
    }

    public Double getRealWages() {
        return realWages;
    }

    public void setRealWages(Double realWages) {
        this.realWages = realWages;
    }

    public String getRealWagesPayTime() {
        return realWagesPayTime;
    }

    public void setRealWagesPayTime(String realWagesPayTime) {
        this.realWagesPayTime = realWagesPayTime;
    }

    private String engineerDemandPrice; //（工程诉求人给工程师开的工费）
    private String enterpriseDemandPrice; //（企业给工程师的预期工费）

    private String offerPrice;//加价支付提交的加价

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

    private String offerPlan;//加价原因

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

    /**
     * Held by reference like the lists; nothing here creates a default, so getConsumer() returns
     * null until setConsumer is called.
     */
    private MyOrderConsumerBean consumer;

    public MyOrderConsumerBean getConsumer() {
        return consumer;
    }

    public void setConsumer(MyOrderConsumerBean consumer) {
        this.consumer = consumer;
    }

    //有可能是额外的费用/返工/测试期
    private String expense;

    public String getExpense() {
        return expense;
    }

    public void setExpense(String expense) {
        this.expense = expense;
    }

    private String serviceName; //一级服务名称
    private String serviceType; //擅长类目
    private String serviceContent;
    private EngineerScore engineerScore;
    private String status; //状态
    private String ticketId; //工单id
    /**
     * Text amount independent of offerPrice, redPacketPrice and the demand prices; nothing here
     * adds them together.
     */
    private String totalprice; //总价
    private String signUpNum; //报名人数
    private String revenue; //  工程师收益  固定收益
    /**
     * Time values such as this one and creatDate are kept as text in whatever format they were set
     * in, so comparing or subtracting them requires parsing first.
     */
    private String sysCurrrentTime; //当前系统时间
    private String isEmergent; //是否紧急
    private String creatDate; //订单创建时间
    private String fullAddress; //服务详细地址
    private String serviceLocation; //服务详细地址
    private String shareHint;

    public String getShareHint() {
        return shareHint;
    }

    public void setShareHint(String shareHint) {
        this.shareHint = shareHint;
    }

    public String getRedPacketFlag() {
        return redPacketFlag;
    }

    public void setRedPacketFlag(String redPacketFlag) {
        this.redPacketFlag = redPacketFlag;
    }

    /**
     * Returns the boxed value as is; arithmetic on it unboxes and throws NullPointerException when
     * it is null.
     */
    public Double getRedPacketPrice() {
        return redPacketPrice;
    }

    public void setRedPacketPrice(Double redPacketPrice) {
        this.redPacketPrice = redPacketPrice;
    }

    /**
     * 红包标示
     */
    private String redPacketFlag;
    private Double redPacketPrice;//如果有红包的金额则有值，没有则为null
    private String ticketNo; //工单编号
    private String plan;
    private String finishDate; //验收日期
    private String serviceDate; //工单服务时间
    private String street;//所在主城区
    private String isEvaluate; //是否已评价   0最近已评或者无评价，1未评
    private String describe;  //服务问题描述
    private String signTime; //签到时间
    private String implementTime; //实施完成时间
    private String waitingTime; //待验收时间
    private String confirmTime; //客户确认时间
    private String supplementJson;
    private String orderPhoto; // 工单照片
    /**
     * Independent of orderPhoto: setting one leaves the other untouched, so a caller that fills
     * only orderPhoto still gets null from getOrderPhotoUrlList().
     */
    private List<String> orderPhotoUrlList; // 工单照片结果 工程师工单照片只看 orderPhotoUrlList

    public String getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    public String getServiceEndDate() {
        return serviceEndDate;
    }

    public void setServiceEndDate(String serviceEndDate) {
        this.serviceEndDate = serviceEndDate;
    }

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

    private List<StatusRecordsListBean> statusRecordsList;
    /**
     * Read by both getChosenApplicant and getChosenEngineer, but written only by
     * setChosenApplicant.
     */
    private Engineer chosenApplicant;
    private List<Engineer> applicantList;//报名工程师集合,没有报名列表则为实际选择工程师列表或者指派工程师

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

    public void setStatusRecordsList(List<StatusRecordsListBean> statusRecordsList) {
        this.statusRecordsList = statusRecordsList;
    }

    public void setOrderPhotoUrlList(List<String> orderPhotoUrlList) {
        this.orderPhotoUrlList = orderPhotoUrlList;
    }


    public String getIsChecked() {
        return this.isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getRevenueFlag() {
        return revenueFlag;
    }

    public void setRevenueFlag(String revenueFlag) {
        this.revenueFlag = revenueFlag;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    private String updateTime;
    private String isChecked;
    private String selectFlag;
    private String schId;

    public String getSchId() {
        return this.schId;
    }

    public void setSchId(String schId) {
        this.schId = schId;
    }


    /**
     * Primitive boolean that starts false; it is unrelated to the String fields isChecked and
     * selectFlag, and none of the three is updated when another changes.
     */
    private boolean selected;

    private String revenueFlag;

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private String ticketStatus;

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }

    public String getIsRegister() {
        return isRegister;
    }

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

    private String protocolHint; //签到提示文字
    private String signUpDialogEnterprise; //报名发放企业api弹框文字
    private String signUpdialog; //报名发放用户api弹框文字

    public String getSignUpDialogEnterprise() {
        return signUpDialogEnterprise;
    }

    public void setSignUpDialogEnterprise(String signUpDialogEnterprise) {
        this.signUpDialogEnterprise = signUpDialogEnterprise;
    }

    public String getSignUpdialog() {
        return signUpdialog;
    }

    public void setSignUpdialog(String signUpdialog) {
        this.signUpdialog = signUpdialog;
    }


    public String getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    /**
     * Can be null, so compare with "1".equals(getIsSignedForMe()) rather than calling equals on
     * the field itself.
     */
    private String isSignedForMe; // 是否属于我（未报名前为空）当报名为1当未报名为0


    public String getIsSignedForMe() {
        return isSignedForMe;
    }

    public void setIsSignedForMe(String isSignedForMe) {
        this.isSignedForMe = isSignedForMe;
    }

    public void setSignUpCancel(String signUpCancel) {
        this.signUpCancel = signUpCancel;
    }

    public void setSignUpConfirm(String signUpConfirm) {
        this.signUpConfirm = signUpConfirm;
    }

    public void setSignUpTitle(String signUpTitle) {
        this.signUpTitle = signUpTitle;
    }

    public String getSignUpCancel() {
        return signUpCancel;
    }

    public String getSignUpConfirm() {
        return signUpConfirm;
    }

    public String getSignUpTitle() {
        return signUpTitle;
    }

    public void setSecondStatus(String secondStatus) {
        this.secondStatus = secondStatus;
    }

    public void setSecondStatusText(String secondStatusText) {
        this.secondStatusText = secondStatusText;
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

    public String getIsRefused() {
        return isRefused;
    }

    public String getOrderGenerators() {
        return orderGenerators;
    }

    public String getTicketLookNum() {
        return ticketLookNum;
    }

    public String getIsSysAutoCancel() {
        return isSysAutoCancel;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public String getIsInsideOrder() {
        return isInsideOrder;
    }

    public String getGuaranteePoried() {
        return guaranteePoried;
    }

    public String getSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(String selectFlag) {
        this.selectFlag = selectFlag;
    }

    public String getIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(String isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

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

    public String getSupplementJson() {
        return supplementJson;
    }

    public void setSupplementJson(String supplementJson) {
        this.supplementJson = supplementJson;
    }

    public String getOrderPhoto() {
        return orderPhoto;
    }

    public void setOrderPhoto(String orderPhoto) {
        this.orderPhoto = orderPhoto;
    }

    public List<String> getOrderPhotoUrlList() {
        return orderPhotoUrlList;
    }

    public List<StatusRecordsListBean> getStatusRecordsList() {
        return statusRecordsList;
    }

    /**
     * Alias of getChosenApplicant: both return the same reference, so an object changed through
     * one getter is changed for the other.
     */
    public Engineer getChosenEngineer() {
        return chosenApplicant;
    }

    public Engineer getChosenApplicant() {
        return chosenApplicant;
    }

    public void setChosenApplicant(Engineer chosenApplicant) {
        this.chosenApplicant = chosenApplicant;
    }

    public List<Engineer> getApplicantList() {
        return applicantList;
    }

    public void setApplicantList(List<Engineer> applicantList) {
        this.applicantList = applicantList;
    }

    public EngineerScore getEngineerScore() {
        return engineerScore;
    }

    public void setEngineerScore(EngineerScore engineerScore) {
        this.engineerScore = engineerScore;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getSignUpNum() {
        return signUpNum;
    }

    public void setSignUpNum(String signUpNum) {
        this.signUpNum = signUpNum;
    }

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public String getSysCurrrentTime() {
        return sysCurrrentTime;
    }

    public void setSysCurrrentTime(String sysCurrrentTime) {
        this.sysCurrrentTime = sysCurrrentTime;
    }

    public String getIsEmergent() {
        return isEmergent;
    }

    public void setIsEmergent(String isEmergent) {
        this.isEmergent = isEmergent;
    }

    public String getCreatDate() {
        return creatDate;
    }

    public void setCreatDate(String creatDate) {
        this.creatDate = creatDate;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getServiceLocation() {
        return serviceLocation;
    }

    public void setServiceLocation(String serviceLocation) {
        this.serviceLocation = serviceLocation;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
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

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * Two beans are equal exactly when their ticketIds match; every other field is ignored. A bean
     * whose ticketId is unset equals only itself, and objects of other types are never equal.
     */
    @Override
    public boolean equals(Object obj) {
        // The identity check must come first, because the ticketId comparison below returns false
        // when ticketId is null. Without it such a bean would not equal itself, and
        // List.remove(bean) would fail to find it.
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check; subclasses of OrdersAllBean pass this test.
        if (!(obj instanceof OrdersAllBean)) {
            return false;
        }
        // Example: two beans both set to ticketId "T100" but with different status values are
        // equal, so list.contains with a freshly built copy finds the old one, and indexOf and
        // remove match the same way.
        return this.ticketId != null && this.ticketId.equals(((OrdersAllBean) obj).ticketId);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal beans share a ticketId and therefore a hash, and a null
        // ticketId hashes to 0. Changing ticketId after a bean is put in a HashSet or used as a
        // HashMap key changes its hash, and the bean can no longer be found there.
        return this.ticketId == null ? 0 : this.ticketId.hashCode();
    }

    /**
     * Kept as text like revenue; the bean sums nothing, so this is whatever value was last set,
     * not a total derived from revenue.
     */
    private String totalRevenue;//当日结束后总收益
    private String payTime; //工单打款时间
    private String payType; //打款类型 1：工程师 2：推关系者1 3：推关系者2
    private String payStatus; //工单打款状态 “已完工”的工单，隔天自动打款变为“已打款” 未打款，已打款
    private String cancelSignUpTime; //取消报名时间

    public String getCancelSignUpTime() {
        return cancelSignUpTime;
    }

    public void setCancelSignUpTime(String cancelSignUpTime) {
        this.cancelSignUpTime = cancelSignUpTime;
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

    public String getIsInternShip() {
        return isInternShip;
    }

    public void setIsInternShip(String isInternShip) {
        this.isInternShip = isInternShip;
    }

    private String brandId; //品牌id
    private String brandName; //品牌名称
    private String isInternShip; //是否实习生 0：否 1：是

    public String getOrderIdentify() {
        return orderIdentify;
    }

    public void setOrderIdentify(String orderIdentify) {
        this.orderIdentify = orderIdentify;
    }

    private String orderIdentify;

    public String getPlatFormSourceFlag() {
        return platFormSourceFlag;
    }

    public void setPlatFormSourceFlag(String platFormSourceFlag) {
        this.platFormSourceFlag = platFormSourceFlag;
    }

    private String platFormSourceFlag;//一体机标志

    public Integer getServiceTypeCode() {
        return serviceTypeCode;
    }

    public void setServiceTypeCode(Integer serviceTypeCode) {
        this.serviceTypeCode = serviceTypeCode;
    }

    /**
     * Boxed Integer code, null when unset; comparing it with == against an int literal unboxes it
     * and throws NullPointerException in that case, so use Objects.equals or check for null first.
     */
    private Integer serviceTypeCode;//-1:产品介绍 0:普通工单, 1:戴尔SPO 3:政采


    public String getTotalRevenue() {
        return totalRevenue;
    }

    public void setTotalRevenue(String totalRevenue) {
        this.totalRevenue = totalRevenue;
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

    private String isShow;

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getArrivedMarketDate() {
        return arrivedMarketDate;
    }

    public void setArrivedMarketDate(String arrivedMarketDate) {
        this.arrivedMarketDate = arrivedMarketDate;
    }

    /**
     * Independent of chosenApplicant and applicantList; nothing here fills one from the other.
     */
    private String pmoEbEngineerId; //指派工程师id

    public String getPmoEbEngineerId() {
        return pmoEbEngineerId;
    }

    public void setPmoEbEngineerId(String pmoEbEngineerId) {
        this.pmoEbEngineerId = pmoEbEngineerId;
    }

}
