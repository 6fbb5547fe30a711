/*
 * Holds a team count, a string field and a list of MyTeamJB entries, reached only through plain
 * accessors.
 */
package com.obravan.shenhangengineer.javabeen;

import java.util.List;

public class MyTeamAllJB {
	private int team;
	private String ebEngineerVo4;
	private List<MyTeamJB> myTeamJB;
	/**
	 * This overload takes a list and stores it in myTeamJB, exactly as setMyTeamJB does; only the
	 * String overload writes ebEngineerVo4.
	 */
	public void setEbEngineerVo4(List<MyTeamJB> myTeamJB) {
		this.myTeamJB = myTeamJB;
	}
	public int getTeam() {
		return team;
	}
	public void setTeam(int team) {
		this.team = team;
	}
	public String getEbEngineerVo4() {
		return ebEngineerVo4;
	}
	public void setEbEngineerVo4(String ebEngineerVo4) {
		this.ebEngineerVo4 = ebEngineerVo4;
	}
	public void setMyTeamJB(List<MyTeamJB> myTeamJB) {
		this.myTeamJB = myTeamJB;
	}
	public List<MyTeamJB> getMyTeamJB() {
		return myTeamJB;
	}
	
}
