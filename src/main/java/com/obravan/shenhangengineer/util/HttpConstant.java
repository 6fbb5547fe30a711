package com.obravan.shenhangengineer.util;

/**
 * 请求全局数据
 */
public class HttpConstant {
	//服务器成功标识
	public static final int RESPONSE_SUCCESS=100;
	//服务器失败标识
	public static final int RESPONSE_FAILURE=101;
	//新闻页urlJson地址，包含ip地址和端口号
	public static String urlJson_rcp="http://203.0.113.10:8545";

	// 新闻URL地址
	public static String urlText="http://203.0.113.20:18776/webspringproj/Notice/topList";

}
