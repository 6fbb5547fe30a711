/*
 * Holds one mutable delivery department string, read and written through a plain getter and
 * setter.
 */
package com.elrevex.smb.newengineer.Bean;

public class ReportBean {
    private String deliveryDepartment;

    public String getDeliveryDepartment() {
        return deliveryDepartment;
    }

    public void setDeliveryDepartment(String deliveryDepartment) {
        this.deliveryDepartment = deliveryDepartment;
    }
}
