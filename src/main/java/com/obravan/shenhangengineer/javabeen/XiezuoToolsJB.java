/*
 * One collaboration tool entry for a slide-to-delete list: the entry's id, memo, creation time and
 * title, plus a public reference to the row view that currently shows it. It holds a view, so it
 * is not Serializable.
 */
package com.obravan.shenhangengineer.javabeen;

import com.obravan.shenhangengineer.widgt.SlidingDeleteXiezuoSlideView;

/**
 * 协作工具
 */
public class XiezuoToolsJB {

    /** 显示本条的侧滑行 */
    public SlidingDeleteXiezuoSlideView slideView;

    /**
     * The class has no equals method, so list lookups compare references unless callers compare
     * ids.
     */
    private String id;
    private String memo;
    /**
     * Creation time as received text, not parsed.
     */
    private String createTime;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
