/*
 * Holds both versions as plain strings with no comparison between them; a caller checking whether
 * the app is below limitVersion must parse and compare them itself.
 */
package com.elrevex.smb.newengineer.Bean;

import java.io.Serializable;

/**
 * 版本信息：最新版本与最低可用版本
 */
public class VersionTwoBean implements Serializable {
    private String lastVersion;
    private String limitVersion;

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public String getLimitVersion() {
        return limitVersion;
    }

    public void setLimitVersion(String limitVersion) {
        this.limitVersion = limitVersion;
    }
}
