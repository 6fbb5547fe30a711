/*
 * Holds ten strings with getters only; with no setters and no constructor taking values, the
 * fields stay null unless written directly, for example by a reflective mapper. It is Serializable
 * so it can be written out inside Engineer.
 */
package com.elrevex.smb.newengineer.Bean.order;

import java.io.Serializable;

public class EduBackground implements Serializable {

    private String certificateName;
    private String degree;
    private String schoolName;
    private String majorName;
    private String status;
    private String headerName;
    private String imageId;
    /**
     * entranceTime and graduationTime are text, so nothing here checks their format or that one
     * comes before the other.
     */
    private String entranceTime;
    private String graduationTime;
    private String imageUrl;

    public String getCertificateName() {
        return certificateName;
    }

    public String getDegree() {
        return degree;
    }

    public String getEntranceTime() {
        return entranceTime;
    }

    public String getGraduationTime() {
        return graduationTime;
    }

    public String getHeaderName() {
        return headerName;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMajorName() {
        return majorName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getStatus() {
        return status;
    }
}
