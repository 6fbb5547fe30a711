/*
 * Pairs a skill tree node id with its selection flag, both strings, to send a skill's chosen
 * state; nothing here checks the flag's value.
 */
package com.elrevex.smb.newengineer.Bean;

/**
 *  发送服务技能的选择状态
 */

public class PersonGoodskillsSendBean {

    private String skillTreeNodeId;
    private String isCheck;  //20000  表示选中

    public String getSkillTreeNodeId() {
        return skillTreeNodeId;
    }

    public void setSkillTreeNodeId(String skillTreeNodeId) {
        this.skillTreeNodeId = skillTreeNodeId;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }
}
