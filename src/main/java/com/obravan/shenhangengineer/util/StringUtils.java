/*
 * Stateless text helpers that undo escaped quotes, doubled backslashes and literal backslash-n
 * sequences, cut strings to a maximum length, and show a price with two decimals in a TextView.
 */
package com.obravan.shenhangengineer.util;

import android.widget.TextView;

public class StringUtils {
	
	/**
	 * 替换特殊字符
	 */
	public static String replaceAllDataFirst(String source){
		String temp = source.replaceAll("\\\"", "\"");
		  // String.replace is literal, not a regex, so each pair of backslash characters becomes a
		  // single backslash.
		  String temp2 = temp.replace("\\\\", "\\");
		  return temp2;
	}

	/**
	 * 替换转义的引号和反斜杠
	 */
	public static String replaceAllDataSecond(String source){
		String temp = source.replaceAll("\\\\\"", "\"");
		String temp2 = temp.replace("\\\\\\", "\\\\");
		return temp2;
	}


	/**
	 * 还原转义的换行符并去掉引号和反斜杠
	 */
	public static String replaceAllDataThird(String source){
		// The four-backslash-n form is replaced first so the later rules do not consume part of
		// it. After that, escaped quotes are dropped, two-backslash-n becomes a newline, and any
		// remaining backslashes are removed.
		String temp = source.replaceAll("\\\\\\\\\\\\\\\\n", "\n");
		String temp2 = temp.replaceAll("\\\\\"", "");
		String temp3 = temp2.replaceAll("\\\\\\\\n", "\n");
		String temp4 = temp3.replaceAll("\\\\", "");
		return temp4;
	}
	
	/**
	 * 替换引号并去掉换行符
	 */
	public static String replaceAllDataFourth(String source){
		String temp = source.replaceAll("\\\"", "\"");
		String temp2 = temp.replaceAll("\\\n", "");
		return temp2;
	}

	/**
	 * A source of 12 characters returns its first 10, and shorter strings come back unchanged; a
	 * null source throws from length().
	 */
	public static String substring10(String source){
		String string ="";
		if(source.length() > 10){
			string = source.substring(0,10);
		}else {
			string=source;
		}
		return string;
	}
	public static String substring16(String source){
		String string ="";
		if(source.length() > 16){
			string = source.substring(0,16);
		}else {
			string=source;
		}
		return string;
	}
	/**
	 * Examples: "12" shows "12.00", "12.5" shows "12.50", and "12.50" shows unchanged. A null
	 * price leaves the TextView as it was.
	 */
	public static void changePrice(String price,TextView textView) {
		if (price!=null){
			if (!price.contains(".")){
				textView.setText(price+".00");
			}else {
				String substring = price.substring(price.indexOf(".") + 1);
				int length = substring.length();
				if (length == 1) {
					textView.setText(price + "0");
				} else {
					textView.setText("" + price);
				}
			}
		}
	}
}
