/*
 * Maps one saved search string and its insertTime to a LitePal table; as a DataSupport subclass,
 * it is saved and queried through LitePal's CRUD calls.
 */
package com.elrevex.smb.newengineer.Bean.db;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class SearchHistory extends DataSupport {
    /**
     * The unique column makes the database reject a second row with the same search text.
     */
    @Column(unique = true)
    private String searchHistory;
    private long insertTime;

    public String getSearchHistory() {
        return searchHistory;
    }

    public void setSearchHistory(String searchHistory) {
        this.searchHistory = searchHistory;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }
}
