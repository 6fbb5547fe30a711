/*
 * Carries one record's worth of string fields, with a getter and setter for each and no other
 * logic, so it can be filled one field at a time after construction. Every field is a String,
 * including those whose names suggest identifiers, so nothing is parsed or checked here. Fields
 * that are never set stay null. Because equals and hashCode are not overridden, two instances
 * compare equal only when they are the same object.
 */
package com.obravan.shenhangengineer.javabeen;

public class MyRecommendJB {
	private String name;
	private String phone;
	private String mobiletel;
	private String isRecom;

	private String refree;
	private String refreeMeName;
	private String myRefree;
	private String idFlag;

	private String myid;
	private String reid;
	
	private String myRefreeRe;
	private String id;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Leaves every field null; callers fill it through the setters.
	 */
	public MyRecommendJB() {
	}
	
	public String getMobiletel() {
		return mobiletel;
	}

	public void setMobiletel(String mobiletel) {
		this.mobiletel = mobiletel;
	}

	/**
	 * Sets only name and isRecom; the other ten fields stay null until their setters run.
	 */
	public MyRecommendJB(String name, String isRecom) {
		this.name = name;
		this.isRecom = isRecom;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


	public String getIsRecom() {
		return isRecom;
	}

	public void setIsRecom(String isRecom) {
		this.isRecom = isRecom;
	}

	public String getRefree() {
		return refree;
	}

	public void setRefree(String refree) {
		this.refree = refree;
	}

	public String getRefreeMeName() {
		return refreeMeName;
	}

	public void setRefreeMeName(String refreeMeName) {
		this.refreeMeName = refreeMeName;
	}

	public String getMyRefree() {
		return myRefree;
	}

	public void setMyRefree(String myRefree) {
		this.myRefree = myRefree;
	}

	public String getIdFlag() {
		return idFlag;
	}

	public void setIdFlag(String idFlag) {
		this.idFlag = idFlag;
	}

	public String getMyid() {
		return myid;
	}

	public void setMyid(String myid) {
		this.myid = myid;
	}

	public String getReid() {
		return reid;
	}

	public void setReid(String reid) {
		this.reid = reid;
	}
	public String getMyRefreeRe() {
		return myRefreeRe;
	}

	public void setMyRefreeRe(String myRefreeRe) {
		this.myRefreeRe = myRefreeRe;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
