/*
 * Holds three string values with plain accessors; each stays null until set.
 */
package com.obravan.shenhangengineer.javabeen;

public class NoteBookStatusJB {
	private String twelve;//工程师知道
	private String secret;//保密协议
	/**
	 * Stored and returned as given; this class does no checking, so any value, including null,
	 * passes through unchanged.
	 */
	private String engineerStatus;
	public String getEngineerStatus() {
		return engineerStatus;
	}
	public void setEngineerStatus(String engineerStatus) {
		this.engineerStatus = engineerStatus;
	}
	public String getTwelve() {
		return twelve;
	}
	public void setTwelve(String twelve) {
		this.twelve = twelve;
	}
	public String getSecret() {
		return secret;
	}
	public void setSecret(String secret) {
		this.secret = secret;
	}
	
}
