/*
 * Carries a coin balance and a recharge result with no logic, mixing String, Integer and Double
 * fields whose setters store values unchanged.
 */
package com.obravan.shenhangengineer.javabeen;

/**剩余的升币
 * 充值升币
 * */

public class ChongzhiShengbiJB {
    /**
     * godCoinBalance : 0
     * ebGodCoinPrice : 0
     * godCoin : 2
     * price : 1.0
     * remark :
     * thirdCode : 201610221417359239
     */

    private String godCoinBalance;
    /**
     * The balance and coin price are strings, while the coin count and price are wrappers, so a
     * missing count or price is null, and unboxing it into int or double throws
     * NullPointerException.
     */
    private String ebGodCoinPrice;
    private Integer godCoin;
    /**
     * Double is binary floating point, so a value like 1.0 is exact, but sums of fractional
     * amounts can pick up rounding error.
     */
    private Double price;
    private String remark;
    private String thirdCode;

    public String getGodCoinBalance() {
        return godCoinBalance;
    }

    public void setGodCoinBalance(String godCoinBalance) {
        this.godCoinBalance = godCoinBalance;
    }

    public String getEbGodCoinPrice() {
        return ebGodCoinPrice;
    }

    public void setEbGodCoinPrice(String ebGodCoinPrice) {
        this.ebGodCoinPrice = ebGodCoinPrice;
    }

    public Integer getGodCoin() {
        return godCoin;
    }

    public void setGodCoin(Integer godCoin) {
        this.godCoin = godCoin;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getThirdCode() {
        return thirdCode;
    }

    public void setThirdCode(String thirdCode) {
        this.thirdCode = thirdCode;
    }
}
