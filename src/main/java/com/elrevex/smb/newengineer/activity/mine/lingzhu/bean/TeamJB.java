/*
 * Models a team response made of a result string, a message and a list of MyTeamJB entries, each
 * holding the data for one engineer: names, ids, contact, flags, price and team counts. Both
 * classes are Serializable, so a whole instance can be put into an Intent or Bundle extra. Nearly
 * every member is a plain getter or setter. The one with logic is MyTeamJB.getPrice, which cuts
 * the stored price to at most two decimal places.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 团队类
 */
public class TeamJB implements Serializable {

    private String result;
    private String message;
    /**
     * No default list is created, so this is null until setBody is called or a parser fills it.
     */
    private List<MyTeamJB> body;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<MyTeamJB> getBody() {
        return body;
    }

    public void setBody(List<MyTeamJB> body) {
        this.body = body;
    }

    /**
     * Static nested, so an entry can be created and serialized without an enclosing TeamJB.
     */
    public static class MyTeamJB implements Serializable {

        private String engineerAlia;   //工程师别名
        private String photo;   //人脸

        private String name;        //姓名
        private String realname;    //真实姓名

        private int isReal;         //实名认证
        private String id;          //工程师id

        private String engineerType;     //工种类型
        /**
         * Boxed Integer, so this and requestPerson can be null when unset, unlike the primitive
         * int fields, which default to 0.
         */
        private Integer longTeam;        //可参与长期包队
        private Integer requestPerson;   //呼叫

        private boolean isChecked;  //标志该工程师是否选中

        private int leaderFlag;     //标识是否为团队负责人

        private String price;       //单价
        private int orderNum;       //信用分
        private String ebEngineerName;  //工程师名称
        private String phone;
        /**
         * Numeric and kept separately from the String id field above; nothing in this class links
         * the two.
         */
        private int ebEngineerId;
        private String headPortrait;    //工程师头像
        private int teamNum;     //团队人数
        private String realnameCode;//是否CA认证
        private String mobiletelCode;//是否手机邦
        private String assignNum;

        public String getAssignNum() {
            return assignNum;
        }

        public void setAssignNum(String assignNum) {
            this.assignNum = assignNum;
        }

        public String getRealnameCode() {
            return realnameCode;
        }

        public void setRealnameCode(String realnameCode) {
            this.realnameCode = realnameCode;
        }

        public String getMobiletelCode() {
            return mobiletelCode;
        }

        public void setMobiletelCode(String mobiletelCode) {
            this.mobiletelCode = mobiletelCode;
        }

        public String getEngineerAlia() {
            return engineerAlia;
        }

        public void setEngineerAlia(String engineerAlia) {
            this.engineerAlia = engineerAlia;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIsReal() {
            return isReal;
        }

        public void setIsReal(int isReal) {
            this.isReal = isReal;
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

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public int getLeaderFlag() {
            return leaderFlag;
        }

        public void setLeaderFlag(int leaderFlag) {
            this.leaderFlag = leaderFlag;
        }

        /**
         * Returns "" for a null or blank price; otherwise returns the stored text, cut to two
         * decimal places only when it has exactly one dot followed by more than two characters.
         * For example "12.3456" gives "12.34", "-1.239" gives "-1.23" because ROUND_DOWN truncates
         * toward zero, and "12.3", "12" and "1.2.3" come back unchanged.
         */
        public String getPrice() {

            if (price != null && !TextUtils.isEmpty(price.trim())) {//不为空卡保留两位
                // split takes a regex, hence the escaped dot; trailing empty parts are dropped, so
                // "12." yields a single element and is returned as is.
                final String[] split = price.split("\\.");
                if (split.length == 2) {//如果有小数点
                    // The fraction length is measured before trimming, so "5.12 " counts three
                    // characters and is rewritten as "5.12"; a non-numeric value with a long
                    // fraction part, such as "a.bcd", makes the BigDecimal constructor throw
                    // NumberFormatException.
                    if (split[1].length() > 2) {
                        // The decimal is built from the string itself, so the digits
                        // truncated are those of the string, not of a binary value.
                        BigDecimal bigDecimal = new BigDecimal(price.trim());
                        // The shortened value is written back into price, so later calls return it
                        // directly and serialization carries the cut value.
                        price = String.valueOf(bigDecimal.setScale(2, BigDecimal.ROUND_DOWN));//保留两位小数，多余位舍去
                        return price;
                    }
                }
                // An untouched price is returned untrimmed, surrounding spaces included.
                return price;
            } else {
                return "";
            }
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public String getEbEngineerName() {
            return ebEngineerName;
        }

        public void setEbEngineerName(String ebEngineerName) {
            this.ebEngineerName = ebEngineerName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getEbEngineerId() {
            return ebEngineerId;
        }

        public void setEbEngineerId(int ebEngineerId) {
            this.ebEngineerId = ebEngineerId;
        }

        public int getTeamNum() {
            return teamNum;
        }

        public void setTeamNum(int teamNum) {
            this.teamNum = teamNum;
        }
    }
}
