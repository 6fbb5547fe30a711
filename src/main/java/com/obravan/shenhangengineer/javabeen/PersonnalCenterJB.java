/*
 * Carries one engineer's personal-center data as plain fields with getters and setters and no
 * logic. Most flags and counters are primitive ints, so a field never set reads 0, while flag,
 * isRealname, isAuthentication and the money total are strings and pmoFlag is a boxed Integer that
 * can be null. The domain list is stored and returned by reference.
 */
package com.obravan.shenhangengineer.javabeen;

import java.util.List;

//个人中心实体类
public class PersonnalCenterJB {

    private String flag;//表明status(正式、离职、置灰)
    private int mypoints;//工程师当前活币
    /**
     * The codes are strings, so compare with equals, for example "1".equals(isRealname).
     */
    private String isRealname;//认授状态  0 审核中  1认证通过  3认证不通过 4未认证（能申请）
    /**
     * A string kept separate from indentifyFlag; nothing in this class keeps the two consistent.
     */
    private String isAuthentication;
    private String engineerType;//工程师类型
    private String realname;//真实姓名
    /**
     * A primitive int, so an instance that was never set reads 0, which is the unauthenticated
     * value in the listing.
     */
    private int indentifyFlag;//判断工程师是否认证的flag，0为未认证，1为已认证，2为审核中；
    /**
     * Nothing here rejects values other than 0 and 1.
     */
    private int pic1Flag;//判断工程师是否上传了头像的flag 0为未上传，1为已上传；
    private int schAcceptable;//预约接单限制
    private int handbookReadbit;//判断新手指南的信息是否看过 0为未看过1为已查看；
    private String nickname;
    private String levelName;
    private String rateAvg;
    private int longTeam;
    /**
     * Held as text, so parse it before summing or comparing.
     */
    private String moneycount;//当月收益
    private int updateMessageStatus; //更新信息的门禁状态（0，1）
    private int userReceiveStatus; //工程师注册状态
    /**
     * Primitive, so an unset count reads 0.
     */
    private int sucOrderCount; //累新的提供服务次数
    private List<Integer> domainId;// 擅长领域ID
    /**
     * Primitive, so an unset instance reports 0, the same code the listing gives for a successful
     * sign-in.
     */
    private int signFlag;// 签到状态（-1:系统错误、-2:节日、0:成功、1：今天已经签过到、2:非服务日、3:电话未认证、4:非工程师。.）
	/**
	 * Boxed, so it may be null; Integer.valueOf(1).equals(pmoFlag) tests for "open" without the
	 * NullPointerException that unboxing null would throw.
	 */
	private Integer pmoFlag;//PMO服务是否开通(1:开通，否则() 0:未开通)

    public Integer getPmoFlag() {
		return pmoFlag;
	}

	public void setPmoFlag(Integer pmoFlag) {
		this.pmoFlag = pmoFlag;
	}

	public String getIsAuthentication() {
		return isAuthentication;
	}

	public void setIsAuthentication(String isAuthentication) {
		this.isAuthentication = isAuthentication;
	}

	public int getSignFlag() {
        return signFlag;
    }

    public void setSignFlag(int signFlag) {
        this.signFlag = signFlag;
    }

    public int getMypoints() {
        return mypoints;
    }

    public void setMypoints(int mypoints) {
        this.mypoints = mypoints;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    /**
     * Returns the stored list, or null if none was set; changes made through it affect this bean.
     */
    public List<Integer> getDomainId() {
        return domainId;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setDomainId(List<Integer> domainId) {
        this.domainId = domainId;
    }

    public int getSchAcceptable() {
        return schAcceptable;
    }

    public void setSchAcceptable(int schAcceptable) {
        this.schAcceptable = schAcceptable;
    }

    public int getUpdateMessageStatus() {
        return updateMessageStatus;
    }

    public void setUpdateMessageStatus(int updateMessageStatus) {
        this.updateMessageStatus = updateMessageStatus;
    }

    public int getUserReceiveStatus() {
        return userReceiveStatus;
    }

    public void setUserReceiveStatus(int userReceiveStatus) {
        this.userReceiveStatus = userReceiveStatus;
    }

    public int getHandbookReadbit() {
        return handbookReadbit;
    }

    public void setHandbookReadbit(int handbookReadbit) {
        this.handbookReadbit = handbookReadbit;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setIndentifyFlag(int indentifyFlag) {
        this.indentifyFlag = indentifyFlag;
    }

    public int getIndentifyFlag() {
        return indentifyFlag;
    }

    /**
     * Accepts any int; the 0/1 meaning is not enforced.
     */
    public void setPic1Flag(int pic1Flag) {
        this.pic1Flag = pic1Flag;
    }

    public int getPic1Flag() {
        return pic1Flag;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelName() {
        return levelName;
    }

	public String getRateAvg() {
		return rateAvg;
	}

	public void setRateAvg(String rateAvg) {
		this.rateAvg = rateAvg;
	}

	public void setMoneycount(String moneycount) {
		this.moneycount = moneycount;
	}

	public String getMoneycount() {
		return moneycount;
	}

	public void setSucOrderCount(int sucOrderCount) {
		this.sucOrderCount = sucOrderCount;
	}
	public int getSucOrderCount() {
		return sucOrderCount;
	}

	public void setLongTeam(int longTeam) {
		this.longTeam = longTeam;
	}
	public int getLongTeam() {
		return longTeam;
	}
	
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
	
	public String getEngineerType() {
		return engineerType;
	}

	public void setEngineerType(String engineerType) {
		this.engineerType = engineerType;
	}

	public String getIsRealname() {
		return isRealname;
	}

	public void setIsRealname(String isRealname) {
		this.isRealname = isRealname;
	}
}
