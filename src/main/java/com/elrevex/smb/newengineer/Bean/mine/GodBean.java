/*
 * Holds three strings, link, showRightBtn and rightBtnLink, each with a getter and setter;
 * showRightBtn is text rather than a boolean, so callers compare its value as a string.
 */
package com.elrevex.smb.newengineer.Bean.mine;

public class GodBean {

    private String link;
    private String showRightBtn;
    private String rightBtnLink;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getShowRightBtn() {
        return showRightBtn;
    }

    public void setShowRightBtn(String showRightBtn) {
        this.showRightBtn = showRightBtn;
    }

    public String getRightBtnLink() {
        return rightBtnLink;
    }

    public void setRightBtnLink(String rightBtnLink) {
        this.rightBtnLink = rightBtnLink;
    }
}
