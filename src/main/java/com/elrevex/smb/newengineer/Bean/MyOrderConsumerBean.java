/*
 * Holds the customer attached to an order: an id, two name fields and a phone number, all as text,
 * with plain accessors. It implements Serializable, so it can be written with Java serialization
 * along with any object that holds it.
 */
package com.elrevex.smb.newengineer.Bean;

import java.io.Serializable;

/**
 * 订单的客户信息
 */
public class MyOrderConsumerBean implements Serializable {
    private String userId;
    private String fullName;
    private String nickName;
    /**
     * As a String, the number keeps any leading zeros or plus sign that a numeric type would lose.
     */
    private String phonenumber;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }
}
