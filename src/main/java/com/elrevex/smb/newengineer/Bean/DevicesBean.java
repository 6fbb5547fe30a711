/*
 * Holds a terminal device's model and its device number as two strings, read through getters.
 */
package com.elrevex.smb.newengineer.Bean;

public class DevicesBean {
    private String devices;//终端设备型号
    private String terminalDevice;//终端设备编号

    public String getTerminalDevice() {
        return terminalDevice;
    }

    public String getDevices() {
        return devices;
    }

    public void setDevices(String devices) {
        this.devices = devices;
    }
}
