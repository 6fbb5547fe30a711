/*
 * Holds one equipment service record as eight independent String fields, each with a plain getter
 * and setter and no parsing, validation or defaults, so every value is null until set.
 */
package com.elrevex.smb.newengineer.Bean;

public class EquipmentBean {
    private String terminalDevice;//设备
    private String guaranteePoried;//质保期

    /**
     * Time, requirement and supplement are free Strings. The service time is not parsed into a
     * date, so any format check belongs to the caller.
     */
    private String serviceTime;
    private String requirement;
    private String supplement;
    /**
     * devices is separate from terminalDevice, and the class never derives one from the other.
     */
    private String devices;
    private String region;

    private String detailAddress;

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
