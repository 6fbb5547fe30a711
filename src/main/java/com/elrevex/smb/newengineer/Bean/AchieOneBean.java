/*
 * Keeps the commission list as one list of AchieTwoBean items; the getter returns that same list,
 * or null if it was never set.
 */
package com.elrevex.smb.newengineer.Bean;

import java.util.List;

/**
 * 业绩（佣金）列表，每项一个工单
 */
public class AchieOneBean {
    private List<AchieTwoBean> ticketItemList;

    public List<AchieTwoBean> getTicketItemList() {
        return ticketItemList;
    }

    public void setTicketItemList(List<AchieTwoBean> ticketItemList) {
        this.ticketItemList = ticketItemList;
    }
}
