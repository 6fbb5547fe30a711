/*
 * Keeps two kinds of spinner state: three per-instance strings, and three static title values that
 * belong to the class. The static getters and setters read and write class-level fields, so every
 * caller in the process sees the last value set until someone overwrites it. Instance values, in
 * contrast, stay separate for each object.
 */
package com.obravan.shenhangengineer.javabeen;

public class GongDanSpinerTitle {
	private String server_TypeSpinner;
	private String tacnick_directionSpinner;
	private String server_loactionSpinner;
	/**
	 * Static fields start at their defaults: both int titles read 0 until set, and the String
	 * location title reads null.
	 */
	private static int myserver_TypeTitle;
	private static int mytacnick_directionTitle;
	private static String myserver_loactionTitle;
	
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
	public static int getServer_TypeTitle() {
		return myserver_TypeTitle;
	}
	public static void setServer_TypeTitle(int server_TypeTitle) {
		GongDanSpinerTitle.myserver_TypeTitle = server_TypeTitle;
	}
	public static int getTacnick_directionTitle() {
		return mytacnick_directionTitle;
	}
	public static void setTacnick_directionTitle(int tacnick_directionTitle) {
		GongDanSpinerTitle.mytacnick_directionTitle = tacnick_directionTitle;
	}
	public static String getServer_loactionTitle() {
		return myserver_loactionTitle;
	}
	/**
	 * The static setter has no this, so it qualifies the field with the class name. Its parameter
	 * spelling differs from the field, so there is no shadowing either way.
	 */
	public static void setServer_loactionTitle(String servet_loactionTitle) {
		GongDanSpinerTitle.myserver_loactionTitle = servet_loactionTitle;
	}
}
