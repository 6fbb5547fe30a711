/*
 * Holds the advice detail: result and message at the top, then body with the advice's title, text,
 * photo and date, plus infoList, the thread of entries. Data goes in through the setters, and
 * readers walk from getBody to getInfoList to each InfoListBean. All values, dates and photos
 * included, are kept as strings exactly as set.
 */
package com.elrevex.smb.newengineer.Bean;

import java.util.List;

/**
 * 建议详情：建议内容和往来回复（infoList）
 */
public class YourAdvicingBean {
    private String result;
    private String message;
    /**
     * A single object rather than a list; it stays null until set, so readers should check it
     * before going into it.
     */
    private BodyBean body;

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

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String adviceTitle;
        private String describeInfo;
        private String describePhoto;
        private String createDate;
        /**
         * Entries keep the order of the list that was set; nothing here sorts them by requestDate
         * or requestType.
         */
        private List<InfoListBean> infoList;

        public String getAdviceTitle() {
            return adviceTitle;
        }

        public void setAdviceTitle(String adviceTitle) {
            this.adviceTitle = adviceTitle;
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

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public List<InfoListBean> getInfoList() {
            return infoList;
        }

        public void setInfoList(List<InfoListBean> infoList) {
            this.infoList = infoList;
        }

        /**
         * 一条提问（Q）或回复（A）
         */
        public static class InfoListBean {
            /**
             * A free String rather than a fixed set of values, so any value passes through
             * unchecked and the caller decides which entries are questions and which are answers.
             */
            private String requestType;
            private String adviceInfo;
            private String advicePhoto;
            /**
             * Stored as text, so entries compare only as strings, and ordering them by date needs
             * parsing first.
             */
            private String requestDate;

            public String getRequestType() {
                return requestType;
            }

            public void setRequestType(String requestType) {
                this.requestType = requestType;
            }

            public String getAdviceInfo() {
                return adviceInfo;
            }

            public void setAdviceInfo(String adviceInfo) {
                this.adviceInfo = adviceInfo;
            }

            public String getAdvicePhoto() {
                return advicePhoto;
            }

            public void setAdvicePhoto(String advicePhoto) {
                this.advicePhoto = advicePhoto;
            }

            public String getRequestDate() {
                return requestDate;
            }

            public void setRequestDate(String requestDate) {
                this.requestDate = requestDate;
            }
        }
    }
}
