/*
 * Holds one equipment model's descriptive fields as a mutable bean: text fields, a numeric id and
 * a price, each read and written only through its own getter and setter, with no checks or derived
 * values.
 */
package com.obravan.shenhangengineer.javabeen;

public class EquipmentIntroduceJB {
	private String modelIntroduce;
	/**
	 * Stored as a primitive double, so an unset price reads 0.0, while the boxed id below reads
	 * null.
	 */
	private double saleCurrentPrice;
	private String modelName;
	private String modelMemo;
	private Integer id;
	private String flag;
	private String description;
	private String wmvs;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getModelIntroduce() {
		return modelIntroduce;
	}
	public void setModelIntroduce(String modelIntroduce) {
		this.modelIntroduce = modelIntroduce;
	}
	public double getSaleCurrentPrice() {
		return saleCurrentPrice;
	}
	public void setSaleCurrentPrice(double saleCurrentPrice) {
		this.saleCurrentPrice = saleCurrentPrice;
	}
	public String getModelName() {
		return modelName;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	public String getModelMemo() {
		return modelMemo;
	}
	public void setModelMemo(String modelMemo) {
		this.modelMemo = modelMemo;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getWmvs() {
		return wmvs;
	}
	public void setWmvs(String wmvs) {
		this.wmvs = wmvs;
	}
	
}
