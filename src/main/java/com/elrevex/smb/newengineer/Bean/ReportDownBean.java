/*
 * Carries four mutable strings: ufWordTemplateItemId plus a file's name, id and URL. Each field
 * has its own getter and setter, and none of them is set by a constructor, so all start as null.
 */
package com.elrevex.smb.newengineer.Bean;

public class ReportDownBean {
    private String ufWordTemplateItemId;
    private String wgiFileName;
    private String wgiFileId;
    private String wgiFileUrl;

    public String getUfWordTemplateItemId() {
        return ufWordTemplateItemId;
    }

    public void setUfWordTemplateItemId(String ufWordTemplateItemId) {
        this.ufWordTemplateItemId = ufWordTemplateItemId;
    }

    public String getWgiFileName() {
        return wgiFileName;
    }

    public void setWgiFileName(String wgiFileName) {
        this.wgiFileName = wgiFileName;
    }

    public String getWgiFileId() {
        return wgiFileId;
    }

    public void setWgiFileId(String wgiFileId) {
        this.wgiFileId = wgiFileId;
    }

    public String getWgiFileUrl() {
        return wgiFileUrl;
    }

    /**
     * Stores the value exactly as given, with no format or null check, so any string, including
     * null, is kept.
     */
    public void setWgiFileUrl(String wgiFileUrl) {
        this.wgiFileUrl = wgiFileUrl;
    }
}
