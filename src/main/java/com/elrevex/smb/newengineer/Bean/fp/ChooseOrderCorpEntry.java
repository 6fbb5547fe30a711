/*
 * Pairs a list of InvoiceBean orders with a list of Engineer records; both are exposed by getters
 * only and are null if never filled.
 */
package com.elrevex.smb.newengineer.Bean.fp;

import com.elrevex.smb.newengineer.Bean.order.Engineer;

import java.util.List;

public class ChooseOrderCorpEntry {
    private List<InvoiceBean> ticketOrderList;
    private List<Engineer> enterpriseInfoList;

    public List<InvoiceBean> getTicketOrderList() {
        return ticketOrderList;
    }

    public List<Engineer> getEnterpriseInfoList() {
        return enterpriseInfoList;
    }
}
