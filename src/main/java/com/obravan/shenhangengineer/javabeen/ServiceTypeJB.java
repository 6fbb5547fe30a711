/*
 * Pairs a numeric id with a service type name in a Serializable bean.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

public class ServiceTypeJB implements Serializable{
	/**
	 * Fixed at 1L; changing it makes previously serialized instances fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	 private int id;
	 private String servicetype;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public void setServicetype(String servicetype) {
		this.servicetype = servicetype;
	}
	public String getServicetype() {
		return servicetype;
	}
	/**
	 * Prints only servicetype, so two instances with different ids produce the same text.
	 */
	@Override
	public String toString() {
		return "ServiceTypeJB [servicetype=" + servicetype + "]";
	}

}
