/*
 * Holds a set of named string values, one per field, plus a FlagObject reference, with a getter
 * and setter for each field and no logic. Nothing is computed or validated: each getter returns
 * exactly what its setter last stored, and a field that was never set returns null.
 */
package com.obravan.shenhangengineer.javabeen;

public class NoteBookJB {
	private String twelve;// 工程师规范
	private String share;// 邀请朋友
	private String secret;// 报团保密协议
	private String engineerHandbook;// 报团
	private String engineer;// 报团
	private String aboutsUs;// 设置
	private String rule;// 设置
	private String faq;// 设置
	private String secertD;// 设置
	private String regist;// 设置
	private String leader;// 团队长规则
	private String forum;// 社区论坛
	private String novice_tutorial;// 新手教程
	private String moreMoney;// 引荐好友即可获得更多提成
	/**
	 * Unlike the other fields, this name begins with a capital letter, while its accessors are
	 * getInternShipBook and setInternShipBook. Code that matches by field name therefore sees a
	 * different spelling from code that matches by accessor name.
	 */
	private String InternShipBook;
	private String leaderRule;// 团队长的规则
	private String roomWebAddress ;//设计机构的地址
	private String partnerAddress;//设计机构的地址
	/**
	 * Kept by reference: getFlagObject returns the same object passed to setFlagObject, so changes
	 * made to it through either side are visible to both.
	 */
	private FlagObject flagObject;
	/**
	 * Held as a String, not a boolean, so it carries whatever text is set and stays null until
	 * then.
	 */
	private String insureFlag;
	private String productPresentation;

	public String getPartnerAddress() {
		return partnerAddress;
	}

	public void setPartnerAddress(String partnerAddress) {
		this.partnerAddress = partnerAddress;
	}

	public String getRoomWebAddress() {
		return roomWebAddress;
	}

	public void setRoomWebAddress(String roomWebAddress) {
		this.roomWebAddress = roomWebAddress;
	}

	public String getLeaderRule() {
		return leaderRule;
	}

	public void setLeaderRule(String leaderRule) {
		this.leaderRule = leaderRule;
	}

	public String getInternShipBook() {
		return InternShipBook;
	}

	public void setInternShipBook(String internShipBook) {
		// No this. prefix is needed here because the parameter internShipBook differs in case from
		// the field InternShipBook and so does not shadow it.
		InternShipBook = internShipBook;
	}

	public String getMoreMoney() {
		return moreMoney;
	}

	public void setMoreMoney(String moreMoney) {
		this.moreMoney = moreMoney;
	}

	/**
	 * The underscore is kept in the accessor names, so the JavaBeans property name is
	 * novice_tutorial, unlike the camel-case names of the other fields.
	 */
	public String getNovice_tutorial() {
		return novice_tutorial;
	}

	public void setNovice_tutorial(String novice_tutorial) {
		this.novice_tutorial = novice_tutorial;
	}

	public String getForum() {
		return forum;
	}

	public void setForum(String forum) {
		this.forum = forum;
	}

	public String getLeader() {
		return leader;
	}

	public void setLeader(String leader) {
		this.leader = leader;
	}

	public String getShare() {
		return share;
	}

	public void setShare(String share) {
		this.share = share;
	}

	public void setEngineerHandbook(String engineerHandbook) {
		this.engineerHandbook = engineerHandbook;
	}

	public String getEngineerHandbook() {
		return engineerHandbook;
	}

	public void setTwelve(String twelve) {
		this.twelve = twelve;
	}

	public String getTwelve() {
		return twelve;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getSecret() {
		return secret;
	}

	public void setEngineer(String engineer) {
		this.engineer = engineer;
	}

	public String getEngineer() {
		return engineer;
	}

	public void setAboutsUs(String aboutsUs) {
		this.aboutsUs = aboutsUs;
	}

	public String getAboutsUs() {
		return aboutsUs;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getRule() {
		return rule;
	}

	public void setFaq(String faq) {
		this.faq = faq;
	}

	public String getFaq() {
		return faq;
	}

	public void setSecertD(String secertD) {
		this.secertD = secertD;
	}

	public String getSecertD() {
		return secertD;
	}

	public void setRegist(String regist) {
		this.regist = regist;
	}

	public String getRegist() {
		return regist;
	}

	public void setFlagObject(FlagObject flagObject) {
		this.flagObject = flagObject;
	}

	public FlagObject getFlagObject() {
		return flagObject;
	}

	public String getProductPresentation() {
		return productPresentation;
	}

	public void setProductPresentation(String productPresentation) {
		this.productPresentation = productPresentation;
	}
	public String getInsureFlag() {
		return insureFlag;
	}

	public void setInsureFlag(String insureFlag) {
		this.insureFlag = insureFlag;
	}

}
