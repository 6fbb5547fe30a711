package com.obravan.shenhangengineer.javabeen;

/**
 * Description : 到达成功
 */

public class ArriveSuccessJB {

    /**
     * qoOrderSchIds : 2016110211531030223
     * signInFlag : 1
     */

    private Long qoOrderSchIds;
    /**
     * Both fields are wrappers (Long and Integer) and stay null when absent. Unboxing null into an int throws
     * NullPointerException.
     */
    private Integer signInFlag;

    public Long getQoOrderSchIds() {
        return qoOrderSchIds;
    }

    public void setQoOrderSchIds(Long qoOrderSchIds) {
        this.qoOrderSchIds = qoOrderSchIds;
    }

    public Integer getSignInFlag() {
        return signInFlag;
    }

    public void setSignInFlag(Integer signInFlag) {
        this.signInFlag = signInFlag;
    }
}
