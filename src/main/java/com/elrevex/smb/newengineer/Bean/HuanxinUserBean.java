/*
 * Four string fields describing a chat partner: userId, nickName, appellation and headPortrait.
 * Each is independent and null until set, so code showing a name should handle a null nickName;
 * headPortrait is plain text with no format check.
 */
package com.elrevex.smb.newengineer.Bean;

/**
 * 环信聊天对方的用户信息
 */
public class HuanxinUserBean {
    private String userId;
    private String nickName;
    private String appellation;
    private String headPortrait;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAppellation() {
        return appellation;
    }

    public void setAppellation(String appellation) {
        this.appellation = appellation;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }
}
