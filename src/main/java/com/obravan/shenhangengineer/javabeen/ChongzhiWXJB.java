package com.obravan.shenhangengineer.javabeen;

/**
 * 微信充值的下单结果 (no caller reads a field of it)
 */
public class ChongzhiWXJB {
}
