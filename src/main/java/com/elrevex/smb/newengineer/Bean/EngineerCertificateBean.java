/*
 * Holds a certificate's id, name and image address as strings, each null until set; Serializable,
 * so a certificate object can be written whole through Java serialization.
 */
package com.elrevex.smb.newengineer.Bean;

import java.io.Serializable;

/**
 * 工程师的证书
 */
public class EngineerCertificateBean implements Serializable {
    private String id;
    private String cfName;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCfName() {
        return cfName;
    }

    public void setCfName(String cfName) {
        this.cfName = cfName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
