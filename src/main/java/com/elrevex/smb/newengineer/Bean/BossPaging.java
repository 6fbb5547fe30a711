/*
 * Holds one page of a paged reply: records as raw text that the caller decodes, plus the counts
 * total, size, current and pages.
 */
package com.elrevex.smb.newengineer.Bean;

import java.io.Serializable;

/**
 * 分页外层：records 是这一页的记录（JSON 文本）
 */
public class BossPaging implements Serializable {
    private String records;
    /**
     * The counts are primitive ints, so an unset count reads 0 rather than null; for example, a
     * page whose pages field was never set gives getPages() 0.
     */
    private int total;
    private int size;
    private int current;
    private int pages;

    public String getRecords() {
        return records;
    }

    public void setRecords(String records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
