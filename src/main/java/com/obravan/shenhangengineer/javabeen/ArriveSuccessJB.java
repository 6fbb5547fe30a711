package com.obravan.shenhangengineer.javabeen;

/**
 * Description : 到达成功
 */

public class ArriveSuccessJB {

    /**
     * qoOrderSchIds : 2016110211531030223
     * signInFlag : 1
     */

    private Integer qoOrderSchIds;
    /**
     * Both fields are Integer wrappers and stay null when absent. Unboxing null into an int throws
     * NullPointerException.
     */
    private Integer signInFlag;

    public Integer getQoOrderSchIds() {
        return qoOrderSchIds;
    }

    public void setQoOrderSchIds(Integer qoOrderSchIds) {
        this.qoOrderSchIds = qoOrderSchIds;
    }

    public Integer getSignInFlag() {
        return signInFlag;
    }

    public void setSignInFlag(Integer signInFlag) {
        this.signInFlag = signInFlag;
    }
}
