/*
 * Data holder filled from the bind-status JSON: a body with the count of bound engineer accounts,
 * plus a list giving each account's user type, head portrait URL and nickname; it has getters
 * only.
 */
package com.melvezo.wxapi;

import java.util.List;

/**
 * Reply of the bind-status check: how many engineer accounts the WeChat account is bound to, and
 * those accounts.
 */
public class JudgeWeichatBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    /**
     * engineerNum is read as its own field, separately from engineerList, and the list may be null
     * when the reply leaves it out.
     */
    public static class BodyBean {
        private int engineerNum;
        private List<EngineerListBean> engineerList;

        public int getEngineerNum() {
            return engineerNum;
        }

        public List<EngineerListBean> getEngineerList() {
            return engineerList;
        }
    }

    public static class EngineerListBean {
        private String userType;
        private String headPortraitUrl;
        private String nickName;

        public String getUserType() {
            return userType;
        }

        public String getHeadPortraitUrl() {
            return headPortraitUrl;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
