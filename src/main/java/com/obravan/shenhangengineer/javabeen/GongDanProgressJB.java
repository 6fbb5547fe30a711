/*
 * Records one progress entry of a work order as four strings: a creation time, an operation memo,
 * a solution and a sign-in address. It implements Serializable, so instances can be written and
 * read with standard Java object serialization.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

public class GongDanProgressJB implements Serializable{
	private String createTime;
	private String optMemo;
	private String solution;
	
	public String getSolution() {
		return solution;
	}
	public void setSolution(String solution) {
		this.solution = solution;
	}
	public void setCreateTime(String createTime){
		this.createTime = createTime;
	}
	public String getCreateTime(){
		return createTime;
	}
	public void setOptMemo(String optMemo){
		this.optMemo = optMemo;
	}
	public String getOptMemo(){
		return optMemo;
	}
	public String getSignAddress() {
		return signAddress;
	}
	public void setSignAddress(String signAddress) {
		this.signAddress = signAddress;
	}
	private String signAddress;
}
