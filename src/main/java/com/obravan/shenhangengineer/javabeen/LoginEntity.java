/*
 * Holds one engineer's account and profile record as a serializable mutable bean: every field is
 * private with a plain getter and setter, and nothing is validated, converted or derived. Most
 * values, including counts, money amounts, ratings, longitude and times, are kept as strings, so
 * any parsing happens in the callers. A few fields are primitives or a boxed Integer, which
 * changes what an unset value reads as. toString joins most of the fields into one line of text.
 */
package com.obravan.shenhangengineer.javabeen;

import java.io.Serializable;

/**
 * 用户信息实体
 *
 */
public class LoginEntity implements Serializable {

    /**
     * Fixed explicitly, so Java serialization keeps this UID when fields are added or removed. A
     * stream written before such a change still deserializes, with the fields it lacks left at
     * their defaults, instead of failing with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The id is a String, not a number, so ids must be compared with equals rather than ==.
     */
    private String id;
    /**
     * state and onlineFlag are independent Strings, and this class enforces no allowed values for
     * either.
     */
    private String state;
    private String description;
    /**
     * The password is held as an ordinary String field and is included in the toString output
     * below.
     */
    private String password;
    private String workExperience;
    private String orderRegion;
    private String familarArea;
    private String engineerCert;
    /**
     * qualificationAuth and identityAuth are Strings, not booleans; whatever text the caller sets
     * is returned unchanged.
     */
    private String qualificationAuth;
    private String identityAuth;
    /**
     * sucOrderCount, moneycount and the other count and amount fields are Strings. Arithmetic on
     * them needs a parse in the caller, and Integer.parseInt on a null or non-numeric value throws
     * NumberFormatException.
     */
    private String sucOrderCount;
    /**
     * The readbit, bit and bit-string fields are kept as text; this class never reads or sets
     * individual positions in them.
     */
    private String handbookReadbit;
    private String mypointsReadbit;
    private String moneycount;
    /**
     * Longitude is a String, and no numeric range is checked when it is set.
     */
    private String longitude;
    /**
     * Stored as text like the other time fields, so ordering two login times by string comparison
     * only works when every value uses the same fixed-width format.
     */
    private String logintime;//登陆时间
    private String onlineFlag;
    private String signInDate;//签到情况
    private String rateAvg;//评分情况
    private String bankId;//银行标识
    private String bankNo;//银行Id
    private String petName;//昵称
    private String idcardPic1;//工程师身份证正面照地址
    private String idcardPic2;//工程师身份证反面照地址
    private String pic1Url;//银行卡正面照片
    private String pic2Url;//银行卡反面照片
    /**
     * pic1Flag and pic2Flag are set independently of pic1Url and pic2Url; the bean does not update
     * a flag when a URL changes.
     */
    private String pic1Flag;//标识正面照片的是否完善
    private String pic2Flag;//反面照片是否完善
    private String workLog;//我工作日志阅读状态比特位
    /**
     * nickname and petName above are separate fields even though their comments match, and each
     * setter changes only its own field.
     */
    private String nickname;//昵称
    private String realname;//姓名
    private String sex;//性别
    private String idcard;//身份证
    private String mobiletel;//移动电话
    private String email;//邮箱
    private String logo;//头像位置
    /**
     * starNum and rateAvg are both held as Strings, and the bean never computes one from the
     * other.
     */
    private String starNum;//星级
    /**
     * money sits beside moneycount, and both are independent Strings; setting one never updates
     * the other.
     */
    private String money;//金额
    /**
     * createTime and updateTime change only through their setters; the bean never stamps them
     * itself.
     */
    private String createTime;//创建日期
    private String optUserId;//操作人id
    private String updateTime;//修改日期
    /**
     * address, answer and birthday are free text, and birthday is not parsed as a date.
     */
    private String address;
    private String answer;
    private String birthday;
    private String optUserName;//操作人name
    private String engineerType;//工程师类型
    private String insuranceNum;//保险号码
    /**
     * bandEmailFlag and bandMobileFlag are not tied to the email and mobiletel fields, so setting
     * an address or number leaves these flags as they were.
     */
    private String bandEmailFlag;//是否绑定邮箱标志
    private String bandMobileFlag;//是否绑定了移动电话标志
    private String recommendId;//推荐人ＩＤ
    /**
     * signCounter and signInDate are separate Strings, and nothing here keeps them consistent with
     * each other.
     */
    private String signCounter;//是否签到
    private String schAcceptable;//工程师时间可接比特位串
    /**
     * The emergency contact name and phone are stored separately, and neither is checked for
     * format.
     */
    private String emergencyContactPerson;//紧急联系人
    private String emergencyContactPhone;//紧急联系人电话

    private String testflowBit;//测试流程

    private String indentifyFlag;//身份证校验结果

    private String secrecyReadBit;//保密协议确认状态

    private String personInfoConfirm;//个人信息确认状态

    /**
     * userReceiveMessage and userReceiveStatus are ints, so a new object, or one read from a
     * stream that lacks them, holds 0 rather than null.
     */
    private int userReceiveMessage;

    private int userReceiveStatus;

    /**
     * pmoFlag is a boxed Integer and starts null. getPmoFlag then returns null, and a caller that
     * unboxes it into an int gets a NullPointerException.
     */
    private Integer pmoFlag;

    public Integer getPmoFlag() {
        return pmoFlag;
    }

    public void setPmoFlag(Integer pmoFlag) {
        this.pmoFlag = pmoFlag;
    }

    public int getUserReceiveMessage() {
        return userReceiveMessage;
    }

    public void setUserReceiveMessage(int userReceiveMessage) {
        this.userReceiveMessage = userReceiveMessage;
    }

    public int getUserReceiveStatus() {
        return userReceiveStatus;
    }

    public void setUserReceiveStatus(int userReceiveStatus) {
        this.userReceiveStatus = userReceiveStatus;
    }

    /**
     * flag and identiflag are declared among the accessors rather than with the other fields. flag
     * is a String that starts null, and identiflag is an int that starts at 0.
     */
    private String flag;
    /**
     * identiflag (an int) and indentifyFlag (a String, declared above) are separate fields with
     * separate setters, so writing one leaves the other unchanged.
     */
    private int identiflag;

    public String getFlag() {
        return flag;
    }

    public int getIdentiflag() {
        return identiflag;
    }

    public void setIdentiflag(int identiflag) {
        this.identiflag = identiflag;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public String getOrderRegion() {
        return orderRegion;
    }

    public void setOrderRegion(String orderRegion) {
        this.orderRegion = orderRegion;
    }

    public String getFamilarArea() {
        return familarArea;
    }

    public void setFamilarArea(String familarArea) {
        this.familarArea = familarArea;
    }

    public String getEngineerCert() {
        return engineerCert;
    }

    public void setEngineerCert(String engineerCert) {
        this.engineerCert = engineerCert;
    }

    public String getQualificationAuth() {
        return qualificationAuth;
    }

    public void setQualificationAuth(String qualificationAuth) {
        this.qualificationAuth = qualificationAuth;
    }

    public String getIdentityAuth() {
        return identityAuth;
    }

    public void setIdentityAuth(String identityAuth) {
        this.identityAuth = identityAuth;
    }

    public String getSucOrderCount() {
        return sucOrderCount;
    }

    public void setSucOrderCount(String sucOrderCount) {
        this.sucOrderCount = sucOrderCount;
    }

    public String getHandbookReadbit() {
        return handbookReadbit;
    }

    public void setHandbookReadbit(String handbookReadbit) {
        this.handbookReadbit = handbookReadbit;
    }

    public String getMypointsReadbit() {
        return mypointsReadbit;
    }

    public void setMypointsReadbit(String mypointsReadbit) {
        this.mypointsReadbit = mypointsReadbit;
    }

    public String getMoneycount() {
        return moneycount;
    }

    public void setMoneycount(String moneycount) {
        this.moneycount = moneycount;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public String getOnlineFlag() {
        return onlineFlag;
    }

    public void setOnlineFlag(String onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public String getSignInDate() {
        return signInDate;
    }

    public void setSignInDate(String signInDate) {
        this.signInDate = signInDate;
    }

    public String getRateAvg() {
        return rateAvg;
    }

    public void setRateAvg(String rateAvg) {
        this.rateAvg = rateAvg;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public String getIdcardPic1() {
        return idcardPic1;
    }

    public void setIdcardPic1(String idcardPic1) {
        this.idcardPic1 = idcardPic1;
    }

    public String getIdcardPic2() {
        return idcardPic2;
    }

    public void setIdcardPic2(String idcardPic2) {
        this.idcardPic2 = idcardPic2;
    }

    public String getPic1Url() {
        return pic1Url;
    }

    public void setPic1Url(String pic1Url) {
        this.pic1Url = pic1Url;
    }

    public String getPic2Url() {
        return pic2Url;
    }

    public void setPic2Url(String pic2Url) {
        this.pic2Url = pic2Url;
    }

    public String getPic1Flag() {
        return pic1Flag;
    }

    public void setPic1Flag(String pic1Flag) {
        this.pic1Flag = pic1Flag;
    }

    public String getPic2Flag() {
        return pic2Flag;
    }

    public void setPic2Flag(String pic2Flag) {
        this.pic2Flag = pic2Flag;
    }

    /**
     * getWorkLog and getWorklog below read two different fields, workLog and worklog, whose names
     * differ only in case. Each setter writes only its own field, so a value set through one is
     * not seen through the other.
     */
    public String getWorkLog() {
        return workLog;
    }

    public void setWorkLog(String workLog) {
        this.workLog = workLog;
    }

    public String getWorklog() {
        return worklog;
    }

    public void setWorklog(String worklog) {
        this.worklog = worklog;
    }

    /**
     * Java field names are case-sensitive, so this worklog field is distinct from workLog declared
     * above; toString prints both.
     */
    private String worklog;


    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getMobiletel() {
        return mobiletel;
    }

    public void setMobiletel(String mobiletel) {
        this.mobiletel = mobiletel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getStarNum() {
        return starNum;
    }

    public void setStarNum(String starNum) {
        this.starNum = starNum;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOptUserId() {
        return optUserId;
    }

    public void setOptUserId(String optUserId) {
        this.optUserId = optUserId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getOptUserName() {
        return optUserName;
    }

    public void setOptUserName(String optUserName) {
        this.optUserName = optUserName;
    }

    public String getEngineerType() {
        return engineerType;
    }

    public void setEngineerType(String engineerType) {
        this.engineerType = engineerType;
    }

    public String getInsuranceNum() {
        return insuranceNum;
    }

    public void setInsuranceNum(String insuranceNum) {
        this.insuranceNum = insuranceNum;
    }

    public String getBandEmailFlag() {
        return bandEmailFlag;
    }

    public void setBandEmailFlag(String bandEmailFlag) {
        this.bandEmailFlag = bandEmailFlag;
    }

    public String getBandMobileFlag() {
        return bandMobileFlag;
    }

    public void setBandMobileFlag(String bandMobileFlag) {
        this.bandMobileFlag = bandMobileFlag;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public String getSignCounter() {
        return signCounter;
    }

    public void setSignCounter(String signCounter) {
        this.signCounter = signCounter;
    }

    public String getSchAcceptable() {
        return schAcceptable;
    }

    public void setSchAcceptable(String schAcceptable) {
        this.schAcceptable = schAcceptable;
    }

    public String getEmergencyContactPerson() {
        return emergencyContactPerson;
    }

    public void setEmergencyContactPerson(String emergencyContactPerson) {
        this.emergencyContactPerson = emergencyContactPerson;
    }

    public String getEmergencyContactPhone() {
        return emergencyContactPhone;
    }

    public void setEmergencyContactPhone(String emergencyContactPhone) {
        this.emergencyContactPhone = emergencyContactPhone;
    }

    public String getTestflowBit() {
        return testflowBit;
    }

    public void setTestflowBit(String testflowBit) {
        this.testflowBit = testflowBit;
    }

    public String getIndentifyFlag() {
        return indentifyFlag;
    }

    public void setIndentifyFlag(String indentifyFlag) {
        this.indentifyFlag = indentifyFlag;
    }

    public String getSecrecyReadBit() {
        return secrecyReadBit;
    }

    public void setSecrecyReadBit(String secrecyReadBit) {
        this.secrecyReadBit = secrecyReadBit;
    }

    public String getPersonInfoConfirm() {
        return personInfoConfirm;
    }

    public void setPersonInfoConfirm(String personInfoConfirm) {
        this.personInfoConfirm = personInfoConfirm;
    }

    /**
     * Builds the text by string concatenation, so a null field appears as the word null and no
     * value is quoted or escaped. It starts with address and then mostly follows declaration
     * order. description, flag, identiflag, userReceiveMessage, userReceiveStatus and pmoFlag are
     * left out, while password and idcard are printed as stored.
     */
    @Override
    public String toString() {
        return "LoginEntity [address=" + address + ", id=" + id + ", state="
                + state + ", password=" + password + ", workExperience="
                + workExperience + ", orderRegion=" + orderRegion
                + ", familarArea=" + familarArea + ", engineerCert="
                + engineerCert + ", qualificationAuth=" + qualificationAuth
                + ", identityAuth=" + identityAuth + ", sucOrderCount="
                + sucOrderCount + ", handbookReadbit=" + handbookReadbit
                + ", mypointsReadbit=" + mypointsReadbit + ", moneycount=" + moneycount + ", longitude=" + longitude
                + ", logintime=" + logintime + ", onlineFlag=" + onlineFlag
                + ", signInDate=" + signInDate + ", rateAvg=" + rateAvg
                + ", bankId=" + bankId + ", bankNo=" + bankNo + ", petName=" + petName + ", idcardPic1=" + idcardPic1 + ", idcardPic2=" + idcardPic2 + ", pic1Url=" + pic1Url + ", pic2Url=" + pic2Url + ", pic1Flag=" + pic1Flag + ", pic2Flag=" + pic2Flag + ", workLog=" + workLog + ", worklog=" + worklog
                + ", nickname=" + nickname + ", realname=" + realname + ", sex=" + sex + ", idcard=" + idcard + ", mobiletel=" + mobiletel
                + ", email=" + email + ", logo=" + logo + ", starNum=" + starNum + ", money=" + money + ", createTime=" + createTime + ", optUserId=" + optUserId + ", updateTime=" + updateTime + ", answer=" + answer + ", birthday=" + birthday + ", optUserName=" + optUserName + ", engineerType=" + engineerType + ", insuranceNum=" + insuranceNum
                + ", bandEmailFlag=" + bandEmailFlag + ", bandMobileFlag=" + bandMobileFlag + ", recommendId=" + recommendId + ", signCounter=" + signCounter + ", schAcceptable=" + schAcceptable + ", emergencyContactPerson=" + emergencyContactPerson
                + ", emergencyContactPhone=" + emergencyContactPhone + ", testflowBit=" + testflowBit + ", indentifyFlag=" + indentifyFlag + ", secrecyReadBit=" + secrecyReadBit + ", personInfoConfirm=" + personInfoConfirm + "]";
    }


}
