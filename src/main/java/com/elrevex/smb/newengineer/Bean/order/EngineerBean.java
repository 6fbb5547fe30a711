/*
 * Holds eight strings and a boolean isChecked flag, and is Serializable so it can be written out
 * inside EngineerList. employeeId, fullName and loginName have getters only; every other field has
 * a setter too.
 */
package com.elrevex.smb.newengineer.Bean.order;

import java.io.Serializable;

public class EngineerBean implements Serializable {

    private String accountId;
    private String employeeId;
    private String fullName;
    /**
     * isChoose, isSeek and isTeamLeader are strings, not booleans, and are independent of
     * isChecked; setting one changes none of the others.
     */
    private String isChoose;

    private String loginName;
    private String isSeek;
    private String setTeamLeader;
    private String isTeamLeader;

    /**
     * Defaults to false. Its bean property name is checked while the field is isChecked, so
     * field-based and property-based mappers see different keys.
     */
    private boolean isChecked;

    public String getIsSeek() {
        return isSeek;
    }

    public void setIsSeek(String isSeek) {
        this.isSeek = isSeek;
    }

    public String getSetTeamLeader() {
        return setTeamLeader;
    }

    /**
     * setSetTeamLeader is the setter for the field named setTeamLeader.
     */
    public void setSetTeamLeader(String setTeamLeader) {
        this.setTeamLeader = setTeamLeader;
    }

    public String getIsTeamLeader() {
        return isTeamLeader;
    }

    public void setIsTeamLeader(String isTeamLeader) {
        this.isTeamLeader = isTeamLeader;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(String isChoose) {
        this.isChoose = isChoose;
    }

    public String getLoginName() {
        return loginName;
    }
}
