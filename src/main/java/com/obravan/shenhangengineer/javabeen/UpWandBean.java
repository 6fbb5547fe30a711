/*
 * One file of a completion sheet upload: server-side identifiers, type, name and address for a
 * stored file, plus an Android Uri for an image picked on the device. A bean can carry either kind
 * or both, and nothing here keeps them consistent. Unlike most beans here it is not Serializable.
 */
package com.obravan.shenhangengineer.javabeen;

import android.net.Uri;

/**
 * 完工单上传的文件; uri 为本地选的图片
 */
public class UpWandBean {

    private String id;
    /**
     * Ties the file to one detail entry of the template.
     */
    private String templateDetailId;
    private String fileId;
    private String fileType;
    /**
     * Server address of the file; it stays null for an image that exists only on the device.
     */
    private String fileUrl;
    private String attachmentName;
    /**
     * Local pick as an Android Uri; null for files that only exist on the server.
     */
    private Uri uri;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplateDetailId() {
        return templateDetailId;
    }

    public void setTemplateDetailId(String templateDetailId) {
        this.templateDetailId = templateDetailId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
