/*
 * Holds one invoice entry's many string fields (amounts, statuses, parties, delivery, bank,
 * service and ticket details), a list of InvoiceStatus history nodes, and two booleans, isChecked
 * and sendType. Most members are plain getters and setters that store values as given. Amounts
 * such as invoiceAmount, revenue and totalRevenue are strings, so no arithmetic or rounding
 * happens here. Identity rests on ticketId alone: equals and hashCode both read only that field.
 * Two beans with the same ticketId therefore count as one in sets, maps and List.contains,
 * whatever their other fields hold.
 */
package com.elrevex.smb.newengineer.Bean.fp;

import java.io.Serializable;
import java.util.List;

//选择发票页面发票实体
public class InvoiceBean implements Serializable {
    private String petName;           //昵称
    private String qoOrderIds;
    private String memberId;


    private String isMemberCode;     //会员检测状态


    private String serviceContent;
    private String deliveryTel;      //快递电话
    private String deliveryName;     //快递姓名
    private String deliveryAddress; //快递地址
    private String invoiceTypeName; //开票类型
    /**
     * Kept as text, so any sum or comparison must parse it first; it may be null or in whatever
     * format the setter was given.
     */
    private String invoiceAmount;   //发票金额
    private String invoiceStatus;   //发票状态
    private String invoiceStatusText; //发票状态类型
    private String workers;          //行业
    /**
     * createDate and createTime are separate string fields with their own accessors; neither is
     * parsed.
     */
    private String createDate;     //开票日期
    private String enterpriseName; //公司名称
    private String departmentId;  //部门id
    private String invoicesHandleId;
    private String createTime;

    /**
     * Read only through geHistoryStatusList; no setter is declared for it.
     */
    private List<InvoiceStatus> historyStatusList;
    private String id;
    private String invoiceNo;         //发票号
    private String invoiceType;    //发票类型
    private String ticketIds;       //TicketIds
    private String serviceType;     //服务类型
    private String ticketId;        //发票id
    private String serviceName;     //服务名称
    private String serviceDate;  //服务日期
    private String userId;
    // 是否是选中的
    private boolean isChecked;
    private String employeeId;

    private String invoiceId;
    private String billPerson;
    private String revenue;
    private String reInvFlag;
    private String reInvoiceStatus;
    private String reOhterSideStatus;
    private String bankAccountNumber;
    private String consignee;                //收件人
    private String bankAccountName;
    private String consigneeNumber;        //收件人电话
    private String serviceCategory;      //服务类型
    private String contactInformation;
    private String destinationAddress;   //目的地址
    private String appellation;          //称呼
    private String expressStatus;
    private String bankAccount;
    private String bankName;
    private String orderId;
    private String paymentState;
    private String virtualTicketId;

    //服务地址
    private String serviceLocation;
    /**
     * Initialized to true on construction, unlike the other fields, which start null or false; no
     * setter is declared.
     */
    private boolean sendType = true;
    private String invoiceTitle;
    private String taxNo;
    private String remarks;
    private String waitingTime;
    private String serviceTime;
    private String signTime;
    private String remind;
    private String requirement;
    /**
     * canReBill, like reInvFlag, is a string rather than a boolean, so callers compare its text.
     */
    private String canReBill;

    /**
     * totalRevenue, like revenue, is a string, and setTotalRevenue stores it unchanged.
     */
    private String totalRevenue;

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    /**
     * ticketIds is a separate field from ticketId and does not affect equality.
     */
    public String getTicketIds() {
        return ticketIds;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the stored list itself rather than a copy, or null if the field was never filled.
     */
    public List<InvoiceStatus> geHistoryStatusList() {
        return historyStatusList;
    }


    public String getReInvFlag() {
        return reInvFlag;
    }


    public String getReInvoiceStatus() {
        return reInvoiceStatus;
    }


    public String getReOhterSideStatus() {
        return reOhterSideStatus;
    }


    public String getEmployeeId() {
        return employeeId;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getConsigneeNumber() {
        return consigneeNumber;
    }

    public String getExpressStatus() {
        return expressStatus;
    }

    /**
     * Returns true for a freshly built bean because of the field's initializer.
     */
    public boolean isSendType() {
        return sendType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getWaitingTime() {
        return waitingTime;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getSignTime() {
        return signTime;
    }

    public String getRemind() {
        return remind;
    }

    public String getRequirement() {
        return requirement;
    }

    public String getCanReBill() {
        return canReBill;
    }

    public String getTotalRevenue() {
        return totalRevenue;
    }

    public void setTotalRevenue(String totalRevenue) {
        this.totalRevenue = totalRevenue;
    }

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public String getQoOrderIds() {
        return qoOrderIds;
    }

    public void setQoOrderIds(String qoOrderIds) {
        this.qoOrderIds = qoOrderIds;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getDeliveryTel() {
        return deliveryTel;
    }

    public void setDeliveryTel(String deliveryTel) {
        this.deliveryTel = deliveryTel;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getInvoiceTypeName() {
        return invoiceTypeName;
    }

    public void setInvoiceTypeName(String invoiceTypeName) {
        this.invoiceTypeName = invoiceTypeName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIsMemberCode() {
        return isMemberCode;
    }

    public void setIsMemberCode(String isMemberCode) {
        this.isMemberCode = isMemberCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getServiceLocation() {
        return serviceLocation;
    }

    public String getAppellation() {
        return appellation;
    }

    public void setAppellation(String appellation) {
        this.appellation = appellation;
    }

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }


    public String getServiceCategory() {
        return serviceCategory;
    }

    public void setServiceCategory(String serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

    public String getInvoicesHandleId() {
        return invoicesHandleId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setInvoicesHandleId(String invoicesHandleId) {
        this.invoicesHandleId = invoicesHandleId;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getTicketId() {
        return ticketId;
    }

    /**
     * Changing ticketId changes the bean's identity for equals and hashCode. Set it before adding
     * the bean to a HashSet or using it as a map key, and do not change it while the bean is
     * stored there, or lookups will miss it.
     */
    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    /**
     * Follows the boolean bean style: isChecked() and setChecked(boolean) both work on the
     * isChecked field.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getInvoiceStatusText() {
        return invoiceStatusText;
    }

    public void setInvoiceStatusText(String invoiceStatusText) {
        this.invoiceStatusText = invoiceStatusText;
    }

    public String getWorkers() {
        return workers;
    }

    public void setWorkers(String workers) {
        this.workers = workers;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * The same reference is equal first; otherwise, another InvoiceBean is equal only when this
     * bean's ticketId is non-null and equals the other's. Example: a and b, both with ticketId "7"
     * but different amounts, are equal. A bean with a null ticketId is unequal to every other
     * object, even another bean with a null ticketId, yet still equal to itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // A null ticketId on this side returns false before the next line runs, so ticketId.equals
        // never throws here; a null ticketId on the other side makes String.equals return false.
        if (!(obj instanceof InvoiceBean) || this.ticketId == null) return false;
        return this.ticketId.equals(((InvoiceBean) obj).ticketId);
    }

    /**
     * Matches equals by hashing only ticketId, so equal beans get equal hashes. A null ticketId
     * hashes to 0, which stays consistent because such a bean equals only itself.
     */
    @Override
    public int hashCode() {
        return ticketId == null ? 0 : ticketId.hashCode();
    }


    /**
     * invoiceId is not used by equals either, so two beans with the same invoiceId but different
     * ticketIds are unequal.
     */
    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public String getBillPerson() {
        return billPerson;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getContactInformation() {
        return contactInformation;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }


    /**
     * id is separate from ticketId and invoiceId and plays no part in equals or hashCode.
     */
    public String getId() {
        return id;
    }
}
