/*
 * Holds the response codes FSSHandler switches on and the base addresses for server requests.
 */
package com.obravan.shenhangengineer.util;

/**
 * 请求全局数据
 */
public class HttpConstant {
	//服务器成功标识
	public static final int RESPONSE_SUCCESS=100;
	//服务器失败标识
	public static final int RESPONSE_FAILURE=101;
	// 代码写死的服务器地址：设置 fixed.host（如 -Dfixed.host=127.0.0.1）时指向该机器
	public static final String FIXED_HOST = System.getProperty("fixed.host", "203.0.113.10");
	/**
	 * Both hosts read the same fixed.host property, so setting it points both URLs at that one
	 * machine.
	 */
	public static final String FIXED_HOST_NEWS = System.getProperty("fixed.host", "203.0.113.20");
	//新闻页urlJson地址，包含ip地址和端口号
	public static String urlJson_rcp="http://" + FIXED_HOST + ":8545";

	// 新闻URL地址
	public static String urlText="http://" + FIXED_HOST_NEWS + ":18776/webspringproj/Notice/topList";

}
