/*
 * Holds a letter's title, display type and content as strings, each stored and returned unchanged
 * by its accessors. Nothing here interprets pmiShowType or checks that the title or content is
 * set.
 */
package com.elrevex.smb.newengineer.Bean;

public class RgProtocolMissiveInfo {

    private String pmiTitle;//	函件标题	 	String
    private String pmiShowType;
    private String pmiContent;//	函件内容	 	String

    public String getPmiTitle() {
        return pmiTitle;
    }

    public void setPmiTitle(String pmiTitle) {
        this.pmiTitle = pmiTitle;
    }

    public String getPmiShowType() {
        return pmiShowType;
    }

    public void setPmiShowType(String pmiShowType) {
        this.pmiShowType = pmiShowType;
    }

    public String getPmiContent() {
        return pmiContent;
    }

    public void setPmiContent(String pmiContent) {
        this.pmiContent = pmiContent;
    }
}
