// Stand-in for the WeBank face verification SDK: why a login or verification failed.
package com.webank.facelight.contants;

public class WbFaceError {
    /** The values passed in (input data, licence) were refused. */
    public static final String WBFaceErrorDomainParams = "WBFaceErrorDomainParams";
    /** The face verification did not run. */
    public static final String WBFaceErrorDomainNativeProcess = "WBFaceErrorDomainNativeProcess";

    private final String mDomain;
    private final String mCode;
    private final String mDesc;
    private final String mReason;

    public WbFaceError(String domain, String code, String desc, String reason) {
        mDomain = domain;
        mCode = code;
        mDesc = desc;
        mReason = reason;
    }

    public String getDomain() {
        return mDomain;
    }

    public String getCode() {
        return mCode;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getReason() {
        return mReason;
    }
}
