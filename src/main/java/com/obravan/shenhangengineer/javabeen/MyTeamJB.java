/*
 * Describes one team member entry as strings, boxed integers and boolean flags, with accessors
 * only. It is Serializable. Its public sliderView field has no accessors, so the holder reads or
 * replaces it directly, and it is not a JavaBeans property.
 */
package com.obravan.shenhangengineer.javabeen;

import com.obravan.shenhangengineer.widgt.SliderView;

import java.io.Serializable;

public class MyTeamJB implements Serializable {
	/**
	 * Fixed at 1 so that serialized instances stay readable after compatible edits to the class;
	 * changing it makes older serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String realname;
	/**
	 * Boxed Integer, so both this and requestPerson can be null, and unboxing a null into an int
	 * throws NullPointerException.
	 */
	private Integer longTeam;// 团队长度
	private Integer requestPerson;// 需求人数
	private String engineerType;

	private String ebEngineerVo4;// 返回团队人数
	private String team;
	private boolean flag;
	private boolean isChecked;// 是否用来选中状态
	private boolean isLingdui;
	private String money;
//侧滑用到的
	public SliderView sliderView;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public boolean isLingdui() {
		return isLingdui;
	}

	/**
	 * The field is isLingdui, but the accessors are isLingdui() and setLingdui, so JavaBeans
	 * introspection reports the property as lingdui; isChecked follows the same pattern as
	 * checked.
	 */
	public void setLingdui(boolean isLingdui) {
		this.isLingdui = isLingdui;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public String getEbEngineerVo4() {
		return ebEngineerVo4;
	}

	public void setEbEngineerVo4(String ebEngineerVo4) {
		this.ebEngineerVo4 = ebEngineerVo4;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getEngineerType() {
		return engineerType;
	}

	public void setEngineerType(String engineerType) {
		this.engineerType = engineerType;
	}

	public Integer getLongTeam() {
		return longTeam;
	}

	public void setLongTeam(Integer longTeam) {
		this.longTeam = longTeam;
	}

	public Integer getRequestPerson() {
		return requestPerson;
	}

	public void setRequestPerson(Integer requestPerson) {
		this.requestPerson = requestPerson;
	}
}
