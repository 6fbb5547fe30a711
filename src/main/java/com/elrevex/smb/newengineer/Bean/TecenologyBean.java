/*
 * Groups a current and an original first and second type id, a user id, two self values and a list
 * of SaveSkillDTOListBean entries, all behind plain accessors with no checks. Keeping both the
 * current and the original ids lets a caller compare them, but no method here does the comparison.
 */
package com.elrevex.smb.newengineer.Bean;

import java.util.List;

public class TecenologyBean {

    private String firstTypeId;
    /**
     * originalFirstTypeId and firstTypeId are independent, and setFirstTypeId leaves the original
     * value unchanged. The same holds for the second type ids.
     */
    private String originalFirstTypeId;
    private String originalSecondTypeId;
    private String secondTypeId;
    private String userId;
    private String selfFirstValue;
    private String selfSecondValue;
    /**
     * saveSkillDTOList is null until set. The setter stores the given list without copying and the
     * getter returns that same list, so a change through either reference shows in both. Each
     * entry carries its own userId, and nothing keeps it equal to this bean's userId.
     */
    private List<SaveSkillDTOListBean> saveSkillDTOList;

    public String getFirstTypeId() {
        return firstTypeId;
    }

    public void setFirstTypeId(String firstTypeId) {
        this.firstTypeId = firstTypeId;
    }

    public String getOriginalFirstTypeId() {
        return originalFirstTypeId;
    }

    public void setOriginalFirstTypeId(String originalFirstTypeId) {
        this.originalFirstTypeId = originalFirstTypeId;
    }

    public String getOriginalSecondTypeId() {
        return originalSecondTypeId;
    }

    public void setOriginalSecondTypeId(String originalSecondTypeId) {
        this.originalSecondTypeId = originalSecondTypeId;
    }

    public String getSecondTypeId() {
        return secondTypeId;
    }

    public void setSecondTypeId(String secondTypeId) {
        this.secondTypeId = secondTypeId;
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

    public String getSelfSecondValue() {
        return selfSecondValue;
    }

    public void setSelfSecondValue(String selfSecondValue) {
        this.selfSecondValue = selfSecondValue;
    }

    public List<SaveSkillDTOListBean> getSaveSkillDTOList() {
        return saveSkillDTOList;
    }

    public void setSaveSkillDTOList(List<SaveSkillDTOListBean> saveSkillDTOList) {
        this.saveSkillDTOList = saveSkillDTOList;
    }
}
