/*
 * Carries a status code, message and payload to FSSHandler, which calls onSuccess with respObj for
 * code 100 and onFailure with respMsg for 101.
 */
package com.obravan.shenhangengineer.util;

/**
 * 响应返回数据
 *
 */
public class FSSResponse {
	
	private int respCode;//100:成功，101:失败
	private String respMsg;//状态描述
	private Object respObj;//相应内容
	public FSSResponse() {
		super();
	}
	/**
	 * Leaves respObj null, as for failures that carry only a message.
	 */
	public FSSResponse(int respCode, String respMsg) {
		super();
		this.respCode = respCode;
		this.respMsg = respMsg;
	}
	public FSSResponse(int respCode, String respMsg, Object respObj) {
		super();
		this.respCode = respCode;
		this.respMsg = respMsg;
		this.respObj = respObj;
	}
	public int getRespCode() {
		return respCode;
	}
	public void setRespCode(int respCode) {
		this.respCode = respCode;
	}
	public Object getRespObj() {
		return respObj;
	}
	public void setRespObj(Object respObj) {
		this.respObj = respObj;
	}
	public String getRespMsg() {
		return respMsg;
	}
	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}
}
