/*
 * Holds a technical direction as a label plus an integer code, with plain accessors. Its toString
 * describes only the label.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

public class TechnologeDirectionJB implements Serializable {

	/**
	 * The fixed version 1L keeps serialized objects readable after field changes until the number
	 * is changed.
	 */
	private static final long serialVersionUID = 1L;
	private String typeDirection;
	/**
	 * A primitive int, so an unset code reads as 0 rather than null.
	 */
	private int typeCode;

	public int getTypeCode() {
		return typeCode;
	}
	public void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}
	public void setTypeDirection(String typeDirection) {
		this.typeDirection = typeDirection;
	}
	public String getTypeDirection() {
		return typeDirection;
	}


	/**
	 * Only typeDirection is printed, so two objects with different typeCode values can print the
	 * same text.
	 */
	@Override
	public String toString() {
		return "TechnologeDirectionJB [typeDirection=" + typeDirection + "]";
	}
}
