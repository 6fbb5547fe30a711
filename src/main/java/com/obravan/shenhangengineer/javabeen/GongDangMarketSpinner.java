/*
 * Holds the three strings server_TypeSpinner, tacnick_directionSpinner and server_loactionSpinner
 * for each instance. Unlike GongDanSpinerTitle, it has no static state, so each instance keeps its
 * own values, and its accessors store and return them without checks.
 */
package com.obravan.shenhangengineer.javabeen;

public class GongDangMarketSpinner {
	private String server_TypeSpinner;
	private String tacnick_directionSpinner;
	private String server_loactionSpinner;
	public String getServer_TypeSpinner() {
		return server_TypeSpinner;
	}
	public void setServer_TypeSpinner(String server_TypeSpinner) {
		this.server_TypeSpinner = server_TypeSpinner;
	}
	public String getTacnick_directionSpinner() {
		return tacnick_directionSpinner;
	}
	public void setTacnick_directionSpinner(String tacnick_directionSpinner) {
		this.tacnick_directionSpinner = tacnick_directionSpinner;
	}
	public String getServer_loactionSpinner() {
		return server_loactionSpinner;
	}
	public void setServer_loactionSpinner(String server_loactionSpinner) {
		this.server_loactionSpinner = server_loactionSpinner;
	}
}
