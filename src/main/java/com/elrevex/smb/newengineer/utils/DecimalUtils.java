/*
 * Turns numbers into strings: two fixed decimals, trimmed decimals, or a truncated integer. The
 * string versions return "" or the input instead of throwing on bad values.
 */
package com.elrevex.smb.newengineer.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class DecimalUtils {

	public static String format2Decimal(double x) {
		DecimalFormat decimalFormat = new DecimalFormat("######0.00");
		String formatStr = decimalFormat.format(x);
		return formatStr;
	}
	/**
	 * Rounds to two decimals, then strips trailing zeros and a final point: "2.50" becomes "2.5",
	 * and "3.0" becomes "3.00" and then "3".
	 */
	public static String format2Decimal(String x) {
		if(TextUtils.isEmpty(x)) {
			return "";
		}
		try{
			DecimalFormat decimalFormat = new DecimalFormat("######0.00");
			String formatStr = decimalFormat.format(Double.parseDouble(x));//小数点前不能含有多个0
			if(formatStr.indexOf(".")>0){
			       //正则表达
				formatStr=formatStr.replaceAll("0+?$", "");//去掉多余的0
				formatStr=formatStr.replaceAll("[.]$", "");//如最后一位是.则去掉

			}
			return formatStr;
		}catch (Exception e) {
			LogUtils.MyAllLogE("//...报错了。。。"+e.getMessage());
			return x;
		}

	}


	/**
	 * 保留两位小数
	 * @param money
	 * @return
	 */
	public static String setTextFormat(String money) {
		try {
			if(money != null) {
				double numP = Double.parseDouble(money);
				// Keeps both decimals, so "2.5" gives "2.50".
				money = String.format("%.2f", numP);
			} else {
				money = "";
			}
		} catch (Exception e) {
			money = "";
		}
		return money;
	}

	/**
	 * 将浮点型数据转化为int类型数据
	 */
	public  static  String fromatToInt(Double value){

		// intValue truncates toward zero: 3.9 gives "3" and -3.9 gives "-3".
		int intponumber =value.intValue();
		return  ""+intponumber;

	}




}
