/*
 * Holds one mailing address as three independent strings with plain getters and setters. The class
 * is Serializable, so it can be passed whole wherever Java serialization is used, and no field is
 * checked or defaulted.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 发票邮寄地址
 */
public class AddressBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String recipient;
    private String phoneNumber;
    private String address;

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
