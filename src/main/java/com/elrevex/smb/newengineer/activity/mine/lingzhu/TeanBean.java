/*
 * Holds a list of TeamJB.MyTeamJB records behind a plain getter and setter; nothing else is stored
 * or computed.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import com.elrevex.smb.newengineer.activity.mine.lingzhu.bean.TeamJB;

import java.util.List;

public class TeanBean {
    private List<TeamJB.MyTeamJB> records;

    public List<TeamJB.MyTeamJB> getRecords() {
        return records;
    }

    public void setRecords(List<TeamJB.MyTeamJB> records) {
        this.records = records;
    }
}
