/*
 * Holds the service plan of one order as eight String fields with plain getters and setters.
 * Nothing is parsed, checked or derived, so each value reads back exactly as it was set, and null
 * until then.
 */
package com.elrevex.smb.newengineer.Bean.order;

public class Plan {
    private String region; //城市
    private String detailAddress;//详细地址
    private String requirement;//服务要求 序列化，数据反序列化为 ServiceRequireBean
    private String supplement;//补充说明
    /**
     * Its format depends on requirement, but the setters do not check the pair, so a caller
     * changing one must keep the other consistent.
     */
    private String devices;//设备 对接this.requirement： 0:原生PFBSFServiceDevice；1:代理oem:PFBSFServiceOemDevice
    private String terminalDevice;
    /**
     * Separate from the guaranteePoried field in OrdersAllBean; no code here copies the value
     * between the two beans.
     */
    private String guaranteePoried; //保修期,0:过保 1:保内
    private String serviceTime; //服务时间

    public String getTerminalDevice() {
        return terminalDevice;
    }

    public void setTerminalDevice(String terminalDevice) {
        this.terminalDevice = terminalDevice;
    }

    public String getGuaranteePoried() {
        return guaranteePoried;
    }

    public void setGuaranteePoried(String guaranteePoried) {
        this.guaranteePoried = guaranteePoried;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getSupplement() {
        return supplement;
    }

    public void setSupplement(String supplement) {
        this.supplement = supplement;
    }

    public String getDevices() {
        return devices;
    }

    public void setDevices(String devices) {
        this.devices = devices;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }


}
