/*
 * Holds only a list of strings, exposed by a getter with no setter; it is null if never filled.
 */
package com.elrevex.smb.newengineer.Bean.entry;

import java.util.List;

//获取热门搜索的响应
public class SearchHotEntry {
    private List<String> body;

    public List<String> getBody() {
        return body;
    }
}
