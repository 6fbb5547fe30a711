/*
 * Holds a result string and a list of body entries, each carrying ids, a title, date strings,
 * contantMail, canContant, describeInfo, describePhoto and isAnswer strings, plus a list of info
 * records. Every getter and setter stores or returns the reference unchanged, so nothing is
 * validated, copied or converted, and unset fields read as null. The body type is a non-static
 * inner class, so each instance is tied to an enclosing YourAdvice2Bean. Its info list uses the
 * static YourAdviceInfoBean declared in the top-level YourAdviceBody2Bean.
 */
package com.elrevex.smb.newengineer.Bean;

import java.io.Serializable;
import java.util.List;

public class YourAdvice2Bean implements Serializable {

    /**
     * Both fields stay null until their setters run, so readers of getResult and getBody must
     * handle null.
     */
    private String result;
    /**
     * setBody keeps the caller's list itself rather than a copy, so later changes to that list
     * show through getBody.
     */
    private List<YourAdviceBody2Bean> body;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<YourAdviceBody2Bean> getBody() {
        return body;
    }

    public void setBody(List<YourAdviceBody2Bean> body) {
        this.body = body;
    }

    /**
     * As an inner class implementing Serializable, each instance also holds a hidden reference to
     * its enclosing YourAdvice2Bean, which is serialized along with it. Creating one needs an
     * outer instance, as in outer.new YourAdviceBody2Bean().
     */
    public class YourAdviceBody2Bean implements Serializable {

        private String adviceId;
        private String userId;
        /**
         * createDate and lasterUpdateTime are plain strings, so their format is whatever the
         * setter was given; no parsing or ordering happens here.
         */
        private String createDate;
        private String adviceTitle;
        private String contantMail;
        private String canContant;
        private String describeInfo;
        private String describePhoto;
        private String isAnswer;
        private String lasterUpdateTime;
        // Uses the info type of the top-level YourAdviceBody2Bean, not the nested one below
        private List<com.elrevex.smb.newengineer.Bean.YourAdviceBody2Bean.YourAdviceInfoBean> infoList;

        /**
         * The full package name is needed because inside YourAdvice2Bean the simple name
         * YourAdviceBody2Bean means this inner class, which shadows the top-level one. The list is
         * returned as stored, or null if it was never set.
         */
        public List<com.elrevex.smb.newengineer.Bean.YourAdviceBody2Bean.YourAdviceInfoBean> getInfoList() {
            return infoList;
        }

        public void setInfoList(List<com.elrevex.smb.newengineer.Bean.YourAdviceBody2Bean.YourAdviceInfoBean> infoList) {
            this.infoList = infoList;
        }

        public String getAdviceId() {
            return adviceId;
        }

        public void setAdviceId(String adviceId) {
            this.adviceId = adviceId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getAdviceTitle() {
            return adviceTitle;
        }

        public void setAdviceTitle(String adviceTitle) {
            this.adviceTitle = adviceTitle;
        }

        public String getContantMail() {
            return contantMail;
        }

        public void setContantMail(String contantMail) {
            this.contantMail = contantMail;
        }

        public String getCanContant() {
            return canContant;
        }

        public void setCanContant(String canContant) {
            this.canContant = canContant;
        }

        public String getDescribeInfo() {
            return describeInfo;
        }

        public void setDescribeInfo(String describeInfo) {
            this.describeInfo = describeInfo;
        }

        public String getDescribePhoto() {
            return describePhoto;
        }

        public void setDescribePhoto(String describePhoto) {
            this.describePhoto = describePhoto;
        }

        public String getIsAnswer() {
            return isAnswer;
        }

        public void setIsAnswer(String isAnswer) {
            this.isAnswer = isAnswer;
        }

        public String getLasterUpdateTime() {
            return lasterUpdateTime;
        }

        public void setLasterUpdateTime(String lasterUpdateTime) {
            this.lasterUpdateTime = lasterUpdateTime;
        }

        /**
         * This type is non-static and not Serializable, unlike the top-level info type with the
         * same four fields, so its instances need an enclosing inner body instance.
         */
        public class YourAdviceInfoBean {

            private String requestDate;
            private String requestType;
            private String adviceInfo;
            private String advicePhoto;

            public String getAdviceInfo() {
                return adviceInfo;
            }

            public void setAdviceInfo(String adviceInfo) {
                this.adviceInfo = adviceInfo;
            }

            public String getRequestDate() {
                return requestDate;
            }

            public void setRequestDate(String requestDate) {
                this.requestDate = requestDate;
            }

            public String getRequestType() {
                return requestType;
            }

            public void setRequestType(String requestType) {
                this.requestType = requestType;
            }

            public String getAdvicePhoto() {
                return advicePhoto;
            }

            public void setAdvicePhoto(String advicePhoto) {
                this.advicePhoto = advicePhoto;
            }
        }
    }
}
