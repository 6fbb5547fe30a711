/*
 * Records one transaction line: trade type, business type, coin value, money amount, a remark and
 * a creation time. Each is a plain field with a getter and setter and no checks.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 充值明细
 */
public class ChongZhiMingXiJB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tradeType;
    private String godCoinTradeBusinessType;
    /**
     * Both amounts are boxed Doubles, so each may be null when absent and needs a null check
     * before formatting or summing. Binary floating point can also show rounding, such as 0.1 +
     * 0.2 giving 0.30000000000000004.
     */
    private Double godCoinTradeValue;
    private Double tradeMoney;
    private String remark;
    /**
     * The creation time is a plain string, and no date format is enforced here.
     */
    private String createTime;

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getGodCoinTradeBusinessType() {
        return godCoinTradeBusinessType;
    }

    public void setGodCoinTradeBusinessType(String godCoinTradeBusinessType) {
        this.godCoinTradeBusinessType = godCoinTradeBusinessType;
    }

    public Double getGodCoinTradeValue() {
        return godCoinTradeValue;
    }

    public void setGodCoinTradeValue(Double godCoinTradeValue) {
        this.godCoinTradeValue = godCoinTradeValue;
    }

    public Double getTradeMoney() {
        return tradeMoney;
    }

    public void setTradeMoney(Double tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
