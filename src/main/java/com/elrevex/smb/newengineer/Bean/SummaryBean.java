/*
 * Gathers eight free-text String fields, including a service time, devices, a region and a detail
 * address. Each has a plain getter and setter, none is checked or derived from another, and each
 * stays null until set.
 */
package com.elrevex.smb.newengineer.Bean;

public class SummaryBean {

    /**
     * The field and its accessors keep the spelling guaranteePoried, so any code that refers to
     * them by name must use that exact spelling.
     */
    private String guaranteePoried;
    private String terminalDevice;
    private String supplement;
    /**
     * serviceTime is kept as text, so any date or time parsing happens outside this class.
     */
    private String serviceTime;
    private String devices;
    private String requirement;
    /**
     * region and detailAddress are separate, and nothing here joins them into one address.
     */
    private String region;
    private String detailAddress;

    public String getGuaranteePoried() {
        return guaranteePoried;
    }

    public void setGuaranteePoried(String guaranteePoried) {
        this.guaranteePoried = guaranteePoried;
    }

    public String getTerminalDevice() {
        return terminalDevice;
    }

    public void setTerminalDevice(String terminalDevice) {
        this.terminalDevice = terminalDevice;
    }

    public String getSupplement() {
        return supplement;
    }

    public void setSupplement(String supplement) {
        this.supplement = supplement;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getDevices() {
        return devices;
    }

    public void setDevices(String devices) {
        this.devices = devices;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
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
