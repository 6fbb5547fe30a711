/*
 * Wraps a single list of wiNotice items. The getter hands back the same list object it was given,
 * not a copy.
 */
package com.obravan.shenhangengineer.javabeen;

import java.util.List;

/**
 * 公司公告列表的外层
 */
public class CompanyAdvJB {

    private List<wiNotice> wiNotice;

    public List<wiNotice> getWiNotice() {
        return wiNotice;
    }

    public void setWiNotice(List<wiNotice> wiNotice) {
        this.wiNotice = wiNotice;
    }
}
