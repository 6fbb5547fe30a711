/*
 * Holds one education record: school, degree, major, dates, certificate, image, and review status
 * with its reason. It implements Serializable and every field is a String or an int, so the object
 * can go through Java serialization on its own.
 */
package com.elrevex.smb.newengineer.Bean.mine;

import java.io.Serializable;

/**
 * 学历信息
 */
public class EduBackgroundBean implements Serializable {
    private String headerName;
    private String schoolName;
    private String degree;
    /**
     * Entrance and graduation times are separate strings; nothing here checks that one comes
     * before the other.
     */
    private String entranceTime;
    private String graduationTime;
    private String majorName;
    private String certificateName;
    /**
     * imageUrl and imageId are set separately and updating one does not touch the other, so a
     * caller that changes the image must set both.
     */
    private String imageUrl;
    private String imageId;
    /**
     * An int, so a record whose status was never set reads 0, the same as a status of 0.
     */
    private int status;
    private String eduReason;

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getEntranceTime() {
        return entranceTime;
    }

    public void setEntranceTime(String entranceTime) {
        this.entranceTime = entranceTime;
    }

    public String getGraduationTime() {
        return graduationTime;
    }

    public void setGraduationTime(String graduationTime) {
        this.graduationTime = graduationTime;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEduReason() {
        return eduReason;
    }

    public void setEduReason(String eduReason) {
        this.eduReason = eduReason;
    }
}
