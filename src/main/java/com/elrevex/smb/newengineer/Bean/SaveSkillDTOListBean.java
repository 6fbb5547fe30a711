/*
 * Holds one skill entry as seven String fields behind plain getters and setters. Nothing ties the
 * fields together: a parent node id, a tree node id and a skill id are stored exactly as given,
 * and each stays null until its setter runs.
 */
package com.elrevex.smb.newengineer.Bean;

public class SaveSkillDTOListBean {

    /**
     * parentNodeId and skillTreeNodeId are independent values, and nothing here checks that a node
     * differs from its parent.
     */
    private String parentNodeId;
    private String selfSecondValue;
    private String selfThirdValue;
    /**
     * userId is stored on each entry, so it can differ from the userId of any object that holds a
     * list of these entries.
     */
    private String userId;
    private String selfFirstValue;
    private String skillId;
    private String skillTreeNodeId;

    public String getParentNodeId() {
        return parentNodeId;
    }

    public void setParentNodeId(String parentNodeId) {
        this.parentNodeId = parentNodeId;
    }

    public String getSelfSecondValue() {
        return selfSecondValue;
    }

    public void setSelfSecondValue(String selfSecondValue) {
        this.selfSecondValue = selfSecondValue;
    }

    public String getSelfThirdValue() {
        return selfThirdValue;
    }

    public void setSelfThirdValue(String selfThirdValue) {
        this.selfThirdValue = selfThirdValue;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSelfFirstValue() {
        return selfFirstValue;
    }

    public void setSelfFirstValue(String selfFirstValue) {
        this.selfFirstValue = selfFirstValue;
    }

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public String getSkillTreeNodeId() {
        return skillTreeNodeId;
    }

    public void setSkillTreeNodeId(String skillTreeNodeId) {
        this.skillTreeNodeId = skillTreeNodeId;
    }
}
