/*
 * Sign-up record whose fields, apart from notOperate, have getters only, so outside this class
 * they can be filled only by reflection, as a JSON parser does, and otherwise stay null.
 */
package com.elrevex.smb.newengineer.Bean.order;

import java.util.List;

public class SignUpBean {

    private String appellation;
    private String describe;
    private String fullName;
    private String operateTime;
    private String notOperate;

    public String getNotOperate() {
        return notOperate;
    }

    public void setNotOperate(String notOperate) {
        this.notOperate = notOperate;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    private List<String> pictureList;
    /**
     * A second picture list, separate from pictureList; both are returned by reference.
     */
    private List<String> photoPathList;

    public List<String> getPhotoPathList() {
        return photoPathList;
    }

    public String getAppellation() {
        return appellation;
    }

    public String getDescribe() {
        return describe;
    }

    public String getFullName() {
        return fullName;
    }

    public String getOperateTime() {
        return operateTime;
    }
}
